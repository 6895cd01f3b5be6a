/*
 * Prompt listener on EGasCardPayActivity: confirming calls showPaymentError with the pending uuid
 * and the tag "gas", but only when a uuid is pending; otherwise, and on cancel, nothing happens.
 */
package app.ui.card.gas;

import androidx.fragment.app.DialogFragment;

import app.dialog.PromptDialog;

import com.cyrivel.lmps.driver.activity.user.card.EGasCardPayActivity;

public final class GasCardPayDialogListener implements PromptDialog.PromptListener {
    public final EGasCardPayActivity activity;

    public GasCardPayDialogListener(EGasCardPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(DialogFragment dialog) {
        String uuid = activity.pendingUuid;
        if (uuid != null) {
            activity.showPaymentError(uuid, "gas");
        }
    }

    @Override
    public void onCancel(DialogFragment dialog) {
    }
}
