package com.cyrivel.lmps.driver.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The older version's local settings: values kept by key in one preferences file.
 */
public class ShareUtil {
	public static final String NAME = "lmps_local";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static void setStringLocalValue(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).apply();
	}

	/** null when nothing is kept under key. */
	public static String getStringLocalValue(Context context, String key) {
		return prefs(context).getString(key, null);
	}

	public static void setIntLocalValue(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).apply();
	}

	/** 0 when nothing is kept under key. */
	public static int getIntLocalValue(Context context, String key) {
		return prefs(context).getInt(key, 0);
	}

	/** false when nothing is kept under key. */
	public static boolean getBooleanLocalValue(Context context, String key) {
		return prefs(context).getBoolean(key, false);
	}
}
