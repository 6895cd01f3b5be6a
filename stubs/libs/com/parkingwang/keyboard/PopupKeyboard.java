// Stand-in for the parkingwang vehicle-plate keyboard (com.parkingwang:keyboard), which no
// registry serves: only what the app calls.
package com.parkingwang.keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.parkingwang.keyboard.view.InputView;

/**
 * The keyboard for plate numbers. Here the system keyboard types into the InputView.
 */
public class PopupKeyboard {

    private final Context context;
    private KeyboardInputController controller;

    public PopupKeyboard(Context context) {
        this.context = context;
    }

    public void attach(InputView inputView, Activity activity) {
        controller = new KeyboardInputController(inputView);
    }

    public KeyboardInputController getController() {
        return controller;
    }

    /** Hides the keyboard of the activity's focused view. */
    public void dismiss(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
