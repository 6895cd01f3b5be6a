/*
 * Extends LoadingView to show a page of RespGasStation.Station items with total pages and an end
 * flag, or an error message.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.response.RespGasStation;

import java.util.List;

public interface GasStationCallback extends LoadingView {
    void showStations(List<RespGasStation.Station> result, int totalPages, boolean isEnd);
    void showStationError(String message);
}
