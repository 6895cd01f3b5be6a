package app.ui.action;

import app.dialog.PromptDialog;

import com.cyrivel.lmps.driver.activity.user.PayActivity;

import t.m.b.c;

import v.n.c.f;

public final class PayConfirm implements PromptDialog.PromptListener {

    public final PayActivity activity;

    public PayConfirm(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(c dialog) {
        f.e(dialog, "dialog");
        String payUuid = activity.payUuid;
        if (payUuid == null) {
            f.k("mPayUuid");
            throw null;
        }
        activity.showResultError(payUuid, activity.payType);
    }

    @Override
    public void onCancel(c dialog) {
        f.e(dialog, "dialog");
    }
}
