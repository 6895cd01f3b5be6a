package app.contract;

import app.presenter.MessageView;

import com.cyrivel.lmps.driver.bean.response.RespGasStation;

public interface FuelView extends MessageView {

    void onFuelCleared();

    /**
     * Longitude, latitude and station UUID all arrive as strings.
     */
    void onFuelSelected(String longitude, String latitude, String stationUUID);

    /**
     * @param oilGun 加油枪
     */
    void onFuelOrdered(String longitude, String latitude, String stationUUID, RespGasStation.OilGun oilGun, int oilAmount);

    /**
     * @param oilGun   加油枪
     */
    void onFuelOrderChanged(RespGasStation.OilGun oilGun, int oilAmount, String stationUUID);
}
