package com.cyrivel.lmps.driver.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * The phone's system version, model and screen size, which every request of the older version
 * reports.
 */
public class PhoneMsgUtil {

	public static String getPhoneVertion() {
		return Build.VERSION.RELEASE;
	}

	public static String getPhoneModel() {
		return Build.MODEL;
	}

	/** Width x height in pixels, e.g. "1080x1920". */
	public static String obtainResolution(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.widthPixels + "x" + metrics.heightPixels;
	}
}
