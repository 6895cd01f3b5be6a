/*
 * Extends MessageView with callbacks for a picked Uri, a Uri paired with a key string, a selected
 * AuthInfo, and cancellation.
 */
package app.contract;

import android.net.Uri;

import com.cyrivel.lmps.driver.bean.AuthInfo;

import app.presenter.MessageView;

public interface AuthUriCallback extends MessageView {
    void onUriPicked(Uri uri);
    void onUriNamed(Uri uri, String key);
    void onAuthSelected(AuthInfo auth);
    void onCancel();
}
