package app.contract;

import app.presenter.MessageView;

import com.cyrivel.lmps.driver.bean.response.RespGasStation;

public interface FuelView extends MessageView {

    void onFuelCleared();

    /**
     * Card number, payee code and amount all arrive as strings. The amount is not parsed here.
     */
    void onFuelSelected(String cardNumber, String payeeCode, String amount);

    /**
     * @param oilGun 加油枪
     */
    void onFuelOrdered(String s, String s2, String s3, RespGasStation.OilGun oilGun, int tempPayeeType);

    /**
     * @param oilGun   加油枪
     */
    void onFuelOrderChanged(RespGasStation.OilGun oilGun, int quickPay, String message);
}
