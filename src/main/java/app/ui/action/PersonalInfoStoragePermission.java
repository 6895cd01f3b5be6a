package app.ui.action;

import app.dialog.PromptDialog;

import com.cyrivel.lmps.driver.activity.user.PersonalInfoActivity;

import t.h.b.a;
import t.m.b.c;

import kotlin.jvm.internal.Intrinsics;

public final class PersonalInfoStoragePermission implements PromptDialog.PromptListener {

    public final PersonalInfoActivity activity;

    public final int requestCode;

    public PersonalInfoStoragePermission(PersonalInfoActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onConfirm(c dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        a.d(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, requestCode);
    }

    @Override
    public void onCancel(c dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
    }
}
