/*
 * Once the user confirms the prompt, asks Android for the camera permission for the user-info
 * authentication activity, using the request code given at construction.
 */
package app.ui.action;

import app.dialog.PromptDialog;

import com.cyrivel.lmps.driver.activity.user.UserInfoAuthActivity;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.Intrinsics;

public final class UserInfoAuthCameraPermission implements PromptDialog.PromptListener {

    public final UserInfoAuthActivity activity;

    public final int requestCode;

    /**
     * The request code is stored unchanged and comes back with the permission result delivered to
     * the activity, where it identifies this camera request.
     */
    public UserInfoAuthCameraPermission(UserInfoAuthActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onConfirm(DialogFragment dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.CAMERA"}, requestCode);
    }

    /**
     * Declining the prompt requests no permission.
     */
    @Override
    public void onCancel(DialogFragment dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
    }
}
