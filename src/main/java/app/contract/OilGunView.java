package app.contract;

import com.cyrivel.lmps.driver.bean.AuthInfo;
import com.cyrivel.lmps.driver.bean.response.RespGasStation;
import com.cyrivel.lmps.driver.bean.response.RespValidateResult;

import java.util.List;

/**
 * Gun validation passes the oil amount along with the result. Errors carry only a message.
 */
public interface OilGunView extends LoadingView {

    /**
     * 显示加油站。
     *
     * @param gasStation 加油站。
     */
    void showStation(RespGasStation.Station gasStation);

    /**
     * 显示错误消息。
     *
     * @param message 错误消息。
     */
    void onOilGunError(String message);

    /**
     * 油枪校验结果。
     *
     * @param oilGun      加油枪.
     * @param validateRst 校验结果。
     */
    void onOilGunValidated(RespGasStation.OilGun oilGun, int oilAmount, RespValidateResult validateRst);

    /**
     * @param authInfo 授权信息。
     */
    void showOilGunAuth(AuthInfo authInfo);

    /**
     * The station list comes with an oil gun and an int alongside it.
     */
    void showStations(List<RespGasStation.Station> stations, RespGasStation.OilGun oilGun, int oilAmount);
}
