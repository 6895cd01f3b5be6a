/*
 * Extends LoadingView to show a RespValidateResult, with separate message and error text hooks.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.response.RespValidateResult;

public interface ValidateCallback extends LoadingView {
    void showValidateResult(RespValidateResult result);
    void showValidateMessage(String message);
    void showValidateError(String message);
}
