/*
 * Once the user confirms the prompt, asks Android for the write-external-storage permission for
 * the driver-authentication activity, using the request code given at construction.
 */
package app.ui.action;

import app.dialog.PromptDialog;

import com.cyrivel.lmps.driver.activity.user.AuthDriverActivity;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.Intrinsics;

public final class AuthDriverStoragePermission implements PromptDialog.PromptListener {

    public final AuthDriverActivity activity;

    public final int requestCode;

    /**
     * The request code is stored unchanged and comes back with the permission result delivered to
     * the activity, where it identifies this storage request.
     */
    public AuthDriverStoragePermission(AuthDriverActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onConfirm(DialogFragment dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, requestCode);
    }

    /**
     * Declining the prompt requests no permission.
     */
    @Override
    public void onCancel(DialogFragment dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
    }
}
