/*
 * Declares version and auth callbacks over LoadingView: a RespAuthInfo, a RespValidateResult and a
 * VersionInfo, each delivered through its own method.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.VersionInfo;
import com.cyrivel.lmps.driver.bean.response.RespAuthInfo;
import com.cyrivel.lmps.driver.bean.response.RespValidateResult;

public interface VersionView2 extends LoadingView {
    void showAuthInfo(RespAuthInfo authInfo);

    void showVersionValidate(RespValidateResult validation);

    void showVersion(VersionInfo version);
}
