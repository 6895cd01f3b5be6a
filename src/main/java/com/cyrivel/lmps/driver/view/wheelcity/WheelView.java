/*
 * Builds the wheel on the platform NumberPicker. setViewAdapter copies the adapter's texts into
 * displayed values indexed 0 to count-1. A single value-change listener passes each move on to the
 * listeners added by addChangingListener. setCurrentItem calls those listeners itself, because
 * NumberPicker's setValue does not call its own listener.
 */
package com.cyrivel.lmps.driver.view.wheelcity;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.cyrivel.lmps.driver.view.wheelcity.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of the texts its adapter gives; its listeners hear each move from one item to another,
 * whether turned by hand or set by setCurrentItem.
 */
public class WheelView extends NumberPicker {
	private final List<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Stops the inner edit field from taking focus, so no keyboard opens over the texts.
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		setOnValueChangedListener(new OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				for (OnWheelChangedListener listener : listeners) {
					listener.onChanged(WheelView.this, oldVal, newVal);
				}
			}
		});
	}

	public void setViewAdapter(AbstractWheelTextAdapter adapter) {
		// An empty adapter still gets one blank item, because the range needs max >= min. For
		// example, 0 cities gives texts {""} and max 0.
		int count = Math.max(adapter.getItemsCount(), 1);
		String[] texts = new String[count];
		for (int i = 0; i < count; i++) {
			texts[i] = i < adapter.getItemsCount() ? String.valueOf(adapter.getItemText(i)) : "";
		}
		// The old texts are cleared before the range changes, so an array sized for the old range
		// is never used with the new one.
		setDisplayedValues(null);
		setMinValue(0);
		setMaxValue(count - 1);
		setDisplayedValues(texts);
		// Each new adapter starts at its first item. This setValue call does not tell the
		// listeners.
		setValue(0);
		// NumberPicker has setTextSize only from API 29. sp becomes pixels through scaledDensity:
		// 16 sp at 3.0 gives 48 px.
		if (adapter.getTextSize() > 0 && Build.VERSION.SDK_INT >= 29) {
			setTextSize(adapter.getTextSize() * getResources().getDisplayMetrics().scaledDensity);
		}
	}

	public void setCurrentItem(int index) {
		int old = getValue();
		// setValue wraps or clamps an index that is out of range. The listeners get the value
		// actually shown, and hear nothing when it does not change.
		setValue(index);
		if (getValue() != old) {
			for (OnWheelChangedListener listener : listeners) {
				listener.onChanged(this, old, getValue());
			}
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		listeners.add(listener);
	}
}
