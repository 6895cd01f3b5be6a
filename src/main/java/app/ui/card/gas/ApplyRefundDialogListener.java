/*
 * Confirm handler for the refund prompt on ApplyRefundActivity. It gathers the card number from
 * the launching intent, the order's refuel uuid, the chosen refund type and reason, and the typed
 * description, then hands them to the presenter's submitForm. Cancel does nothing.
 */
package app.ui.card.gas;

import android.widget.EditText;

import app.contract.SubmitActionView;
import app.dialog.PromptDialog;

import androidx.fragment.app.DialogFragment;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.activity.user.card.ApplyRefundActivity;
import com.cyrivel.lmps.driver.bean.Type;
import com.cyrivel.lmps.driver.bean.response.EGasCardOrderDetailResp;

public final class ApplyRefundDialogListener implements PromptDialog.PromptListener {
    public final ApplyRefundActivity activity;

    public ApplyRefundDialogListener(ApplyRefundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(DialogFragment dialog) {
        String cardNo = activity.getIntent().getStringExtra("card_no");
        EGasCardOrderDetailResp.Order order = activity.order;
        String orderId = order != null ? order.getRefuelUUID() : null;
        // Without a card number or refuel uuid nothing is submitted, and the apply_error message
        // is shown instead.
        if (cardNo == null || orderId == null) {
            activity.showMessageRes(R.string.apply_error);
            return;
        }
        SubmitActionView presenter = (SubmitActionView) activity.getPresenter();
        Type refundType = activity.refundType;
        Integer typeCode = refundType != null ? refundType.getTypeCode() : null;
        Type refundReason = activity.refundReason;
        String reasonName = refundReason != null ? refundReason.getName() : null;
        EditText txtRefundDesc = (EditText) activity.findViewById(R.id.txtRefundDesc);
        // A missing type is sent as -1 and a missing reason as an empty string, so submitForm gets
        // a value for both even when nothing was chosen.
        presenter.submitForm(cardNo, orderId, typeCode != null ? typeCode : -1,
                reasonName != null ? reasonName : "",
                txtRefundDesc.getText().toString());
    }

    @Override
    public void onCancel(DialogFragment dialog) {
    }
}
