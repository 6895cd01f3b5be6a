package app.ui.action;

import app.contract.ConfirmView;
import app.dialog.PromptDialog;

import com.cyrivel.lmps.driver.activity.user.AccountSecurityActivity;

import t.m.b.c;

import kotlin.jvm.internal.Intrinsics;

public final class AccountSecurityUnbind implements PromptDialog.PromptListener {
    public final AccountSecurityActivity activity;

    public AccountSecurityUnbind(AccountSecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(c dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        ((ConfirmView)activity.getPresenter()).onConfirmed();
    }

    @Override
    public void onCancel(c dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
    }
}
