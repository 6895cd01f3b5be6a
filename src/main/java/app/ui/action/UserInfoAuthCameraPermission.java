package app.ui.action;

import app.dialog.PromptDialog;

import com.cyrivel.lmps.driver.activity.user.UserInfoAuthActivity;

import t.h.b.a;
import t.m.b.c;

import kotlin.jvm.internal.Intrinsics;

public final class UserInfoAuthCameraPermission implements PromptDialog.PromptListener {

    public final UserInfoAuthActivity activity;

    public final int requestCode;

    public UserInfoAuthCameraPermission(UserInfoAuthActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onConfirm(c dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        a.d(activity, new String[]{"android.permission.CAMERA"}, requestCode);
    }

    @Override
    public void onCancel(c dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
    }
}
