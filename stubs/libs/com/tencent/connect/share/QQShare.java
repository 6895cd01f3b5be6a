// Stand-in for the Tencent QQ open SDK (open_sdk_*.jar), which no registry serves: only what the
// app calls. QQ is not there, so every share ends with an error to the listener.
package com.tencent.connect.share;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.open.log.SLog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Shares to a QQ chat.
 */
public class QQShare {
    public final QQToken mToken;

    public QQShare(QQToken token) {
        mToken = token;
    }

    /** QQ is not installed, so the listener hears an error. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        SLog.e("openSDK_LOG.QQShare", "shareToQQ() QQ is not installed");
        if (listener != null) {
            listener.onError(new UiError(-6, "QQ is not installed", null));
        }
    }
}
