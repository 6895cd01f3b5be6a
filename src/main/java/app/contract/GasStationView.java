/*
 * Declares a paged station-list callback using RespGasStation.Station, plus a string error
 * callback, over LoadingView.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.response.RespGasStation;

import java.util.List;

public interface GasStationView extends LoadingView {
    void showStations(List<RespGasStation.Station> data, int pageIndex, boolean isRefresh);

    void showStationError(String errMsg);
}
