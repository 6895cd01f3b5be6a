package app.ui.card.gas;

import androidx.fragment.app.DialogFragment;

import app.dialog.PromptDialog;

import com.cyrivel.lmps.driver.activity.user.card.EOrderDetailActivity;

/**
 * Confirm reloads the order detail using the order and refuel uuids held by the activity. Cancel
 * does nothing.
 */
public final class OrderDetailDialogListener implements PromptDialog.PromptListener {
    public final EOrderDetailActivity activity;

    public OrderDetailDialogListener(EOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(DialogFragment dialog) {
        EOrderDetailActivity.presenterOf(activity).loadOrderDetail(EOrderDetailActivity.getOrderUuid(activity), EOrderDetailActivity.getRefuelUuid(activity));
    }

    @Override
    public void onCancel(DialogFragment dialog) {
    }
}
