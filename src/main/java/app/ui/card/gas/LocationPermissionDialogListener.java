/*
 * Handles the location-permission prompt on the gas station list. Both buttons first stop the
 * pull-to-refresh spinner. Confirm then requests fine location permission, while cancel records
 * the refusal in default shared preferences and shows the reason location is needed.
 */
package app.ui.card.gas;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dialog.PromptDialog;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.activity.user.card.PhysicalCardGasStationListActivity;

public final class LocationPermissionDialogListener implements PromptDialog.PromptListener {
    public final PhysicalCardGasStationListActivity activity;

    public LocationPermissionDialogListener(PhysicalCardGasStationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(DialogFragment dialog) {
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) activity.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setRefreshing(false);
        // Request code 84 identifies this request when its result reaches the activity.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 84);
    }

    @Override
    public void onCancel(DialogFragment dialog) {
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) activity.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setRefreshing(false);
        Context context = activity;
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // The refusal is stored as 1 under location_permission_denied; apply writes it
        // asynchronously, so the UI thread is not blocked by the save.
        edit.putInt("location_permission_denied", 1);
        edit.apply();
        activity.showLocationPermissionReason();
    }
}
