/*
 * Extends LoadingView to show a card validation result or a RespCardInfo, with a single error hook
 * that takes a message.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.response.RespCardInfo;
import com.cyrivel.lmps.driver.bean.response.RespValidateResult;

public interface CardQueryCallback extends LoadingView {
    void showValidateResult(RespValidateResult result);
    void showCardInfo(RespCardInfo cardInfo);
    void showError(String message);
}
