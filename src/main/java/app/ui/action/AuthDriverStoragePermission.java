package app.ui.action;

import app.dialog.PromptDialog;

import com.cyrivel.lmps.driver.activity.user.AuthDriverActivity;

import t.h.b.a;
import t.m.b.c;

import kotlin.jvm.internal.Intrinsics;

public final class AuthDriverStoragePermission implements PromptDialog.PromptListener {

    public final AuthDriverActivity activity;

    public final int requestCode;

    public AuthDriverStoragePermission(AuthDriverActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onConfirm(c dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        a.d(this.activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, requestCode);
    }

    @Override
    public void onCancel(c dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
    }
}
