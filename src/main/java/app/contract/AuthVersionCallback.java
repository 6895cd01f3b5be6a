/*
 * Extends LoadingView to display AuthInfo and VersionInfo over separate calls, plus separate
 * notice, warning and failure message hooks that each take a String.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.AuthInfo;
import com.cyrivel.lmps.driver.bean.VersionInfo;

public interface AuthVersionCallback extends LoadingView {
    void showAuthInfo(AuthInfo authInfo);
    void showVersionInfo(VersionInfo versionInfo);
    void showNotice(String message);
    void showWarning(String message);
    void showFailure(String message);
}
