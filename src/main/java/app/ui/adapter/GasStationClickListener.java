/*
 * Forwards a tap on a gas station row to the adapter's stationListener, together with the station
 * object given at construction.
 */
package app.ui.adapter;

import android.view.View;

import com.cyrivel.lmps.driver.adapter.AdapterGasStation;
import com.cyrivel.lmps.driver.adapter.BaseQuickViewHolder;
import com.cyrivel.lmps.driver.bean.response.RespGasStation;

public final class GasStationClickListener implements View.OnClickListener {
    public final AdapterGasStation adapter;
    public final RespGasStation.Station item;

    @Override
    public final void onClick(View view) {
        AdapterGasStation.StationListener listener = this.adapter.stationListener;
        // With no listener set, the tap is ignored.
        if (listener != null) {
            listener.onStationClick(this.item);
        }
    }

    /**
     * The station is fixed here, so the callback reports the item this listener was created with.
     */
    public GasStationClickListener(AdapterGasStation adapterGasStation, BaseQuickViewHolder baseQuickViewHolder, RespGasStation.Station station) {
        this.adapter = adapterGasStation;
        this.item = station;
    }
}
