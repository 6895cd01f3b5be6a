/*
 * Click handler that opens the system location source settings screen from the gas station list,
 * so the user can turn location on. It uses startActivity, so no result comes back to the
 * activity.
 */
package app.ui.card.gas;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.cyrivel.lmps.driver.activity.user.card.PhysicalCardGasStationListActivity;

public final class LocationSettingsClickListener implements View.OnClickListener {
    public final PhysicalCardGasStationListActivity activity;

    public LocationSettingsClickListener(PhysicalCardGasStationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivity(intent);
    }
}
