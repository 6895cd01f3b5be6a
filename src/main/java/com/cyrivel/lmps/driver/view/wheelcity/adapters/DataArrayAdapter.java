/*
 * Shows the array's strings as they are. The array is kept, not copied, and the wheel reads it
 * each time it takes the adapter.
 */
package com.cyrivel.lmps.driver.view.wheelcity.adapters;

import android.content.Context;

/** The given texts. */
public class DataArrayAdapter extends AbstractWheelTextAdapter {
	private final String[] items;

	public DataArrayAdapter(Context context, String[] items) {
		super(context);
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public CharSequence getItemText(int index) {
		return items[index];
	}
}
