// Stand-in for the Tencent QQ open SDK (open_sdk_*.jar), which no registry serves: only what the
// app calls. QQ is not there, so every share ends with an error to the listener.
package com.tencent.open.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's settings for one app id, made once per id.
 */
public final class OpenConfig {
    private static final Map<String, OpenConfig> CONFIGS = new HashMap<>();

    private final String appId;

    private OpenConfig(String appId) {
        this.appId = appId;
    }

    public static synchronized OpenConfig getInstance(Context context, String appId) {
        OpenConfig config = CONFIGS.get(appId);
        if (config == null) {
            config = new OpenConfig(appId);
            CONFIGS.put(appId, config);
        }
        return config;
    }
}
