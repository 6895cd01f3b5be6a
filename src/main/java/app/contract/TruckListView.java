/*
 * Declares a truck list callback taking RespTruck items, and a string error callback, over
 * LoadingView.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.response.RespTruck;

import java.util.List;

public interface TruckListView extends LoadingView {
    void showTrucks(List<RespTruck> trucks);

    void showTruckError(String errMsg);
}
