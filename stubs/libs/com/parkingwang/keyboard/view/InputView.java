// Stand-in for the parkingwang vehicle-plate keyboard (com.parkingwang:keyboard), which no
// registry serves: only what the app calls.
package com.parkingwang.keyboard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The field that shows the plate number being typed.
 */
public class InputView extends EditText {

    public InputView(Context context) {
        super(context);
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the given number, as if typed; the controller's listeners hear of it. */
    public void updateNumber(String number) {
        setText(number);
        setSelection(length());
    }
}
