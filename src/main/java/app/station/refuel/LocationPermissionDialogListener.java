/*
 * Handles the answer to a prompt shown before asking for location permission on the gas station
 * list. Both answers first stop the pull-to-refresh spinner. Confirming requests fine location,
 * while declining records the refusal in default shared preferences and then shows the activity's
 * location tip.
 */
package app.station.refuel;

import android.Manifest;
import android.content.SharedPreferences;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dialog.PromptDialog;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.activity.user.station.GasStationListActivity;

public final class LocationPermissionDialogListener implements PromptDialog.PromptListener {

    public final GasStationListActivity activity;

    public LocationPermissionDialogListener(GasStationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(androidx.fragment.app.DialogFragment dialog) {
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) activity.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshing(false);
        // 用户同意后申请定位权限，请求码为 83。
        androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 83);
    }

    @Override
    public void onCancel(androidx.fragment.app.DialogFragment dialog) {
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) activity.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshing(false);
        // 记录用户拒绝了定位权限。
        SharedPreferences.Editor editor = androidx.preference.PreferenceManager.getDefaultSharedPreferences(activity).edit();
        // Stored as 1 under location_permission_denied; apply updates the in-memory preferences at
        // once and writes to disk in the background, so the tip below is not delayed.
        editor.putInt("location_permission_denied", 1);
        editor.apply();
        activity.showLocationPermissionTip();
    }
}
