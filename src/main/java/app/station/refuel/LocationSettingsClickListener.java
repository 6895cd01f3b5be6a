/*
 * Click handler on the gas station list that opens the system location source settings screen; the
 * clicked view is ignored.
 */
package app.station.refuel;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.cyrivel.lmps.driver.activity.user.station.GasStationListActivity;

public final class LocationSettingsClickListener implements View.OnClickListener {

    public final GasStationListActivity activity;

    public LocationSettingsClickListener(GasStationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivity(intent);
    }
}
