/*
 * Prompt listener for the AreaActivity. Confirming opens the system app-details settings screen
 * for this app. Cancelling sets locationReady and calls the adapter's setLocation with true and a
 * null second argument.
 */
package app.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.DialogFragment;

import app.ui.adapter.AreaAdapter;
import app.dialog.PromptDialog;

import com.cyrivel.lmps.driver.activity.main.AreaActivity;

public final class SettingsRedirectListener implements PromptDialog.PromptListener {

    public final AreaActivity activity;

    @Override
    public void onConfirm(DialogFragment dialog) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI built from the activity's own package name selects this app's settings
        // page.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    @Override
    public void onCancel(DialogFragment dialog) {
        activity.locationReady = true;
        AreaAdapter adapter = activity.mAdapter;
        adapter.setLocation(true, null);
    }

    public SettingsRedirectListener(AreaActivity activity) {
        this.activity = activity;
    }

}
