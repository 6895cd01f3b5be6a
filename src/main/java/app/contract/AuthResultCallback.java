/*
 * Extends LoadingView with three display hooks: the raw RespAuthInfo response, and an AuthInfo
 * shown either as status or as detail.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.AuthInfo;
import com.cyrivel.lmps.driver.bean.response.RespAuthInfo;

public interface AuthResultCallback extends LoadingView {
    void showAuthResult(RespAuthInfo resp);
    void showAuthStatus(AuthInfo authInfo);
    void showAuthDetail(AuthInfo authInfo);
}
