/*
 * Declares how an auth screen receives either an error string or a RespValidateResult, besides
 * LoadingView.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.response.RespValidateResult;

public interface AuthView extends LoadingView {
    void showAuthError(String errMsg);

    void showAuthResult(RespValidateResult resp);
}
