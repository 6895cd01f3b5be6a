/*
 * Prompt listener for UploadReceiptActivity. On confirm it asks the system for the
 * external-storage write permission, using the request code given at construction so the activity
 * can identify the result in its permission callback. Cancel does nothing.
 */
package app.ui.permission;

import android.Manifest;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;

import app.dialog.PromptDialog;

import com.cyrivel.lmps.driver.activity.delivery.UploadReceiptActivity;

public final class StoragePermissionListener implements PromptDialog.PromptListener {
    public final UploadReceiptActivity activity;
    public final int requestCode;

    @Override
    public void onConfirm(DialogFragment dialog) {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
    }

    @Override
    public void onCancel(DialogFragment dialog) {
        return;
    }

    public StoragePermissionListener(UploadReceiptActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

}
