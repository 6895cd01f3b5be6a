package app.ui.card.gas;

import androidx.fragment.app.DialogFragment;

import app.contract.ProfileActionView;
import app.dialog.PromptDialog;

import com.cyrivel.lmps.driver.activity.user.card.EOrderDetailActivity;

/**
 * Confirm cancels the order through the presenter, using the card number and refuel uuid held by
 * the activity. Cancel does nothing.
 */
public final class OrderDetailDialogListener implements PromptDialog.PromptListener {
    public final EOrderDetailActivity activity;

    public OrderDetailDialogListener(EOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(DialogFragment dialog) {
        ((ProfileActionView) activity.getPresenter()).updateProfile(activity.cardNo, activity.refuelUuid);
    }

    @Override
    public void onCancel(DialogFragment dialog) {
    }
}
