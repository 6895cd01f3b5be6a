/*
 * Declares gas-station list callbacks over LoadingView: a page of RespGasStation.Station with page
 * number and refresh flag, a list of Type values, a RespCanPayOrder, and an error string.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.Type;
import com.cyrivel.lmps.driver.bean.response.RespCanPayOrder;
import com.cyrivel.lmps.driver.bean.response.RespGasStation;

import java.util.List;

public interface GasStationListView extends LoadingView {

    void showGasStations(List<RespGasStation.Station> stations, int page, boolean isRefresh);

    void showFuelTypes(List<Type> types);

    void showPayableOrder(RespCanPayOrder resp);

    void showStationError(String errMsg);
}
