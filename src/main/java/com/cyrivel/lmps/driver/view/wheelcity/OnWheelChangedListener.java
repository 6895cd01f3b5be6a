package com.cyrivel.lmps.driver.view.wheelcity;

/**
 * Hears a wheel move from one item to another.
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
