// Stand-in for the Tencent QQ open SDK (open_sdk_*.jar), which no registry serves: only what the
// app calls. QQ is not there, so every share ends with an error to the listener.
package com.tencent.connect.auth;

/**
 * The app id, and the access token once signed in.
 */
public class QQToken {
    private final String appId;
    private String accessToken;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
