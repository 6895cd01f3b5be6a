package com.cyrivel.lmps.driver.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cyrivel.lmps.driver.LMApplication;

/**
 * Small helpers of the older version: dialling, list heights inside scroll views, and checks of
 * phone numbers and names.
 */
public class CommonUtil {

	/** Opens the dialler on the number. */
	public static void tel(Context context, String phone) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Makes the list as tall as all its rows, so that it shows whole inside a scroll view; call it
	 * after setAdapter.
	 */
	public static void updateHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
		listView.setLayoutParams(params);
	}

	/** An 11-digit mainland mobile number, starting with 1. */
	public static boolean checkMobile(String phone) {
		return phone != null && phone.matches("1[3-9]\\d{9}");
	}

	public static String getVersionName() {
		return LMApplication.getInstance().getVersionName();
	}

	/** Two or more Chinese characters (a middle dot allowed between them). */
	public static boolean isChineseName(String name) {
		return name != null && name.matches("[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*") && name.length() >= 2;
	}
}
