/*
 * On confirm, calls openCheckPaid with the misc pay activity's orderUuid and payType, both read
 * when the button is pressed rather than when the listener is built.
 */
package app.wallet.action;

import app.dialog.PromptDialog;

import com.cyrivel.lmps.driver.activity.user.wallet.MiscPayActivity;

public final class MiscPayConfirmListener implements PromptDialog.PromptListener {

    public final MiscPayActivity activity;

    public MiscPayConfirmListener(MiscPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(androidx.fragment.app.DialogFragment dialog) {
        activity.openCheckPaid(activity.orderUuid, activity.payType);
    }

    @Override
    public void onCancel(androidx.fragment.app.DialogFragment dialog) {}
}
