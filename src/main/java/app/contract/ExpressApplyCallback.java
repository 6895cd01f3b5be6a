/*
 * Extends MessageView with the steps of an express application: AuthInfo loaded, changed by id or
 * saved; a Uri chosen or named by a key; region and detail submitted; and a final application that
 * carries proxy name, card, address, AuthInfo and ApplyGasCardExpressInfo.
 */
package app.contract;

import android.net.Uri;

import com.cyrivel.lmps.driver.bean.ApplyGasCardExpressInfo;
import com.cyrivel.lmps.driver.bean.AuthInfo;

import app.presenter.MessageView;

public interface ExpressApplyCallback extends MessageView {
    void onExpressAuth(AuthInfo authInfo);
    void onExpressUri(Uri uri);
    void onExpressUriNamed(Uri uri, String key);
    void onExpressAuthChanged(long id, AuthInfo authInfo);
    void onExpressAuthSaved(AuthInfo authInfo);
    void onExpressSubmitted(String region, String detail, AuthInfo authInfo);
    void onExpressApplied(String proxyName, String card, String address, AuthInfo authInfo, ApplyGasCardExpressInfo applyGasCardExpressInfo);
}
