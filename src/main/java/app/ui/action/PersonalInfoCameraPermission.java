/*
 * Once the user confirms the prompt, asks Android for the camera permission for the personal-info
 * activity, using the request code given at construction.
 */
package app.ui.action;

import app.dialog.PromptDialog;

import com.cyrivel.lmps.driver.activity.user.PersonalInfoActivity;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.Intrinsics;

public final class PersonalInfoCameraPermission implements PromptDialog.PromptListener {

    public final PersonalInfoActivity activity;

    public final int requestCode;

    /**
     * The request code is kept unchanged and is handed back with the permission result delivered
     * to the activity, where it identifies this camera request.
     */
    public PersonalInfoCameraPermission(PersonalInfoActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onConfirm(DialogFragment dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.CAMERA"}, requestCode);
    }

    /**
     * Declining the prompt requests no permission.
     */
    @Override
    public void onCancel(DialogFragment dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
    }
}
