package com.cyrivel.lmps.driver.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The older version's open screens, oldest first: each base screen adds itself when created and
 * leaves when destroyed.
 */
public class ActivityStackUtil {
	private static final List<Activity> activities = new ArrayList<Activity>();

	static void add(Activity activity) {
		activities.add(activity);
	}

	static void remove(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * The screen created last that is still open, or null when none is.
	 */
	public static Activity getCurActivity() {
		return activities.isEmpty() ? null : activities.get(activities.size() - 1);
	}

	/**
	 * Finishes every open screen except those of the given class.
	 */
	public static void cleanActivity(Class<?> keep) {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (!keep.isInstance(activity)) {
				activity.finish();
			}
		}
	}
}
