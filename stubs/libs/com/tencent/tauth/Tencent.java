// Stand-in for the Tencent QQ open SDK (open_sdk_*.jar), which no registry serves: only what the
// app calls. QQ is not there, so every share ends with an error to the listener.
package com.tencent.tauth;

import android.content.Context;

import com.tencent.connect.auth.QQToken;

/**
 * The app's entry to QQ for one app id. sInstance is the shared one.
 */
public class Tencent {
    public static Tencent sInstance;

    private final QQToken token;

    public Tencent(String appId, Context context) {
        token = new QQToken(appId);
    }

    public QQToken getQQToken() {
        return token;
    }

    /** Ends the signed-in session; here there never is one. */
    public void logout() {
        token.setAccessToken(null);
    }

    /**
     * Whether the app is set up for the given app id; there is nothing to set up here, so it is.
     */
    public static boolean checkManifest(Context context, String appId) {
        return context != null && appId != null;
    }
}
