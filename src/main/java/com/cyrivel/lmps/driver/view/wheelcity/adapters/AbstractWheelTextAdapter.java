package com.cyrivel.lmps.driver.view.wheelcity.adapters;

import android.content.Context;

/**
 * What a WheelView shows: a number of items, each as a text.
 */
public abstract class AbstractWheelTextAdapter {
	protected final Context context;
	private int textSize;

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	public abstract int getItemsCount();

	public abstract CharSequence getItemText(int index);

	/** In sp; 0 keeps the wheel's own size. */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public int getTextSize() {
		return textSize;
	}
}
