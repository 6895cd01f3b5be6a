// Stand-in for WheelPicker (cn.aigestudio.wheelpicker:WheelPicker), which no registry serves: only
// what the app calls.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of items to choose one from, shown with the platform's NumberPicker. Positions index
 * the data list.
 */
public class WheelPicker extends NumberPicker {

    private List<?> data = new ArrayList<>();

    public WheelPicker(Context context) {
        super(context);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public List<?> getData() {
        return data;
    }

    public void setData(List<?> data) {
        this.data = data != null ? data : new ArrayList<>();
        String[] labels = new String[this.data.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(this.data.get(i));
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, labels.length - 1));
        setDisplayedValues(labels.length > 0 ? labels : null);
        setValue(0);
    }

    public int getCurrentItemPosition() {
        return getValue();
    }

    public int getSelectedItemPosition() {
        return getValue();
    }

    /** A position outside the data selects the nearest end. */
    public void setSelectedItemPosition(int position) {
        setValue(Math.max(getMinValue(), Math.min(position, getMaxValue())));
    }
}
