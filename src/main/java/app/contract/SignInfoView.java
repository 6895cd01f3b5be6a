/*
 * Declares sign-info callbacks over LoadingView: a RespSignInfo, an error string, a result string
 * and an empty state.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.response.RespSignInfo;

public interface SignInfoView extends LoadingView {
    void showSignInfo(RespSignInfo respSigninfo);

    void showSignError(String errorMsg);

    void showSignResult(String validationVersionResp);

    void showSignEmpty();
}
