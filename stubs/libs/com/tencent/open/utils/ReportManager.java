// Stand-in for the Tencent QQ open SDK (open_sdk_*.jar), which no registry serves: only what the
// app calls. QQ is not there, so every share ends with an error to the listener.
package com.tencent.open.utils;

import com.tencent.open.log.SLog;

/**
 * The SDK's usage report. Nothing is sent anywhere: each report is written to the log.
 */
public final class ReportManager {
    private static final ReportManager INSTANCE = new ReportManager();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public void reportCheck(int result, String name, String code, String appId, String type, long time,
                            int count, int rate, String detail) {
        SLog.d("openSDK_LOG.ReportManager", name + " " + code + " appId=" + appId + " type=" + type
                + " result=" + result + " count=" + count + " rate=" + rate + " at " + time + ": " + detail);
    }
}
