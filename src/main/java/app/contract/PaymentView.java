/*
 * Declares payment screen callbacks over LoadingView: a string-coded error, a RespPayOrder, a
 * single RespCanPayOrder.Order, a WeChat request, a card payment from a PaymentType and
 * RespCardInfo, a validation result, an Account, and four message callbacks for failure, pending,
 * success and general messages.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.Account;
import com.cyrivel.lmps.driver.bean.PayWechat;
import com.cyrivel.lmps.driver.bean.PaymentType;
import com.cyrivel.lmps.driver.bean.response.RespCanPayOrder;
import com.cyrivel.lmps.driver.bean.response.RespCardInfo;
import com.cyrivel.lmps.driver.bean.response.RespPayOrder;
import com.cyrivel.lmps.driver.bean.response.RespValidateResult;

public interface PaymentView extends LoadingView {
    void showPaymentError(String code, String message);

    void showPayOrder(RespPayOrder respPayOrder);

    void showPayableOrderDetail(RespCanPayOrder.Order order);

    /**
     * The out_trade_no is passed as its own string beside the PayWechat object rather than inside
     * it.
     */
    void showWechatPay(PayWechat payWechat, String out_trade_no);

    void showCardPayment(PaymentType type, RespCardInfo cardInfo);

    void showValidateResult(RespValidateResult validation);

    void showAccount(Account account);

    void showPayFailure(String message);

    void showPayPending(String message);

    void showPaySuccess(String message);

    void showPayMessage(String message);
}
