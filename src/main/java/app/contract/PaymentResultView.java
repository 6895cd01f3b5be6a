/*
 * Declares payment-result callbacks over LoadingView: an error with a string code and message, a
 * PaymentType, a PayWechat, a RespValidateResult, an Account, and one message callback each for
 * failure, pending and success.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.Account;
import com.cyrivel.lmps.driver.bean.PayWechat;
import com.cyrivel.lmps.driver.bean.PaymentType;
import com.cyrivel.lmps.driver.bean.response.RespValidateResult;

public interface PaymentResultView extends LoadingView {
    void showResultError(String code, String message);

    void showPaymentType(PaymentType paymentType);

    void showWechatResult(PayWechat payWechat);

    void showResultValidate(RespValidateResult validation);

    void showResultAccount(Account account);

    void showResultFailure(String message);

    void showResultPending(String message);

    void showResultSuccess(String message);
}
