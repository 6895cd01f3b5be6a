package app.ui.action;

import app.contract.ConfirmView;
import app.dialog.PromptDialog;

import com.cyrivel.lmps.driver.activity.user.AccountSecurityActivity;

import t.m.b.c;

import v.n.c.f;

public final class AccountSecurityUnbind implements PromptDialog.PromptListener {
    public final AccountSecurityActivity activity;

    public AccountSecurityUnbind(AccountSecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(c dialog) {
        f.e(dialog, "dialog");
        ((ConfirmView)activity.getPresenter()).onConfirmed();
    }

    @Override
    public void onCancel(c dialog) {
        f.e(dialog, "dialog");
    }
}
