/*
 * Extends LoadingView to show, over separate calls, a RespCardInfo, a LicenseListBean and a
 * RespCanPayOrder, with warning, message and load-error text hooks.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.LicenseListBean;
import com.cyrivel.lmps.driver.bean.response.RespCanPayOrder;
import com.cyrivel.lmps.driver.bean.response.RespCardInfo;

public interface LicensePayCallback extends LoadingView {
    void showCardInfo(RespCardInfo cardInfo);
    void showLicenses(LicenseListBean licenseList);
    /**
     * Unlike PaymentCallback.showPayableOrderFor, this receives the order without a card number.
     */
    void showPayableOrder(RespCanPayOrder order);
    void showWarning(String message);
    void showMessage(String message);
    void showLoadError(String message);
}
