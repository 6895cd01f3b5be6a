// Stand-in for the Tencent QQ open SDK (open_sdk_*.jar), which no registry serves: only what the
// app calls. QQ is not there, so every share ends with an error to the listener.
package com.tencent.open.utils;

import android.content.Context;
import android.os.Environment;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;

public final class Util {
    private Util() {
    }

    public static String getApplicationLabel(Context context) {
        CharSequence label = context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
        return label == null ? null : label.toString();
    }

    /** The first maxLength characters of text, followed by tail when it was cut. */
    public static String subString(String text, int maxLength, String charset, String tail) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + (tail == null ? "" : tail);
    }

    public static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static JSONObject parseJson(String json) throws JSONException {
        return new JSONObject(json);
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** True when QQ is missing or older than the given version. */
    public static boolean isQQVersionBelow(Context context, String version) {
        return SystemUtils.compareVersion(SystemUtils.getAppVersionName(context, "com.tencent.mobileqq"), version) < 0;
    }

    public static boolean isValidUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static boolean isValidPath(String path) {
        return path != null && path.length() > 0 && new File(path).exists();
    }

    public static byte[] getBytesUTF8(String text) {
        return text == null ? null : text.getBytes(StandardCharsets.UTF_8);
    }
}
