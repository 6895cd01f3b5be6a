/*
 * Declares WeChat payment callbacks over LoadingView: a PayWechat request, an Account, and
 * separate failure, pending and success message callbacks.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.Account;
import com.cyrivel.lmps.driver.bean.PayWechat;

public interface PayWechatView extends LoadingView {
    void showWechatPayment(PayWechat payWechat);

    void showPaymentAccount(Account account);

    void showPaymentFailure(String message);

    void showPaymentPending(String message);

    void showPaymentSuccess(String message);
}
