package app.wallet.action;

import app.dialog.PromptDialog;

import com.cyrivel.lmps.driver.activity.user.wallet.MiscPayActivity;

public final class MiscPayConfirmListener implements PromptDialog.PromptListener {

    public final MiscPayActivity activity;

    public MiscPayConfirmListener(MiscPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(t.m.b.c dialog) {
        // Confirm checks payment using the order uuid and pay type held on the activity. Cancel
        // does nothing.
        activity.openCheckPaid(activity.orderUuid, activity.payType);
    }

    @Override
    public void onCancel(t.m.b.c dialog) {}
}
