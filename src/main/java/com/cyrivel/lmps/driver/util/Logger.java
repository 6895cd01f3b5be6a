/*
 * Thin wrapper over android.util.Log that prefixes each message with the function name and an
 * arrow, and drops a call unless LOG_LEVEL exceeds that call's threshold.
 */
package com.cyrivel.lmps.driver.util;

import android.util.Log;

public class Logger {
    /**
     * Default 6 exceeds every threshold, so all calls log; 3 would silence only i.
     */
    public static int LOG_LEVEL = 6;
    public static int ERROR = 1;
    public static int WARN = 2;
    public static int INFO = 3;

    public static void i(String TAG, String func, String message) {
        if (LOG_LEVEL > INFO) {
            Log.i(TAG, func + "----->" + message);
        }
    }

    public static void w(String TAG, String func, String message) {
        if (LOG_LEVEL > WARN) {
            Log.w(TAG, func + "----->" + message);
        }
    }

    public static void e(String TAG, String func, String message) {
        if (LOG_LEVEL > ERROR) {
            Log.e(TAG, func + "----->" + message);
        }
    }
}
