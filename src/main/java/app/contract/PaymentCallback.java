/*
 * Extends LoadingView to show a payable order or a pay amount, each tied to a card number, a list
 * of RespEGasCardRecord and a LicenseListBean, along with warning, general, error and payment
 * message hooks.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.LicenseListBean;
import com.cyrivel.lmps.driver.bean.response.RespCanPayOrder;
import com.cyrivel.lmps.driver.bean.response.RespEGasCardRecord;
import com.cyrivel.lmps.driver.bean.response.RespPayAmount;

import java.util.List;

public interface PaymentCallback extends LoadingView {
    void showPayableOrderFor(RespCanPayOrder order, String cardNo);
    void showPayAmount(RespPayAmount payAmount, String cardNo);
    void showGasCardRecords(List<RespEGasCardRecord> records);
    void showPaymentWarning(String message);
    void showLicenses(LicenseListBean licenses);
    /**
     * showMessage and showPaymentMessage share the same String signature but are separate methods,
     * so an implementation must provide both.
     */
    void showMessage(String message);
    void showPaymentError(String message);
    void showPaymentMessage(String message);
}
