/*
 * Prompt listener for UploadApplyGasCardInfoActivity: confirming asks Android for the camera
 * permission under the request code given at construction, and cancelling does nothing.
 */
package app.ui.card.gas;

import android.Manifest;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;

import app.dialog.PromptDialog;

import com.cyrivel.lmps.driver.activity.user.card.UploadApplyGasCardInfoActivity;

public final class UploadCameraPermissionRequester implements PromptDialog.PromptListener {
    public final UploadApplyGasCardInfoActivity activity;
    public final int requestCode;

    public UploadCameraPermissionRequester(UploadApplyGasCardInfoActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onConfirm(DialogFragment dialog) {
        // The stored request code comes back with the outcome in the activity's permission result
        // callback, so the caller's choice of code decides what follows.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, requestCode);
    }

    @Override
    public void onCancel(DialogFragment dialog) {
    }
}
