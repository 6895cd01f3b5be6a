/*
 * Holds the activity and the callback that KeyboardLayoutListener reads. listener must be set
 * before layout passes fire.
 */
package app.links;

import android.app.Activity;

public class KeyboardHelper {

    public interface KeyboardCallback {
        void onKeyboardShown();
        void onKeyboardHidden();
    }

    public final Activity activity;
    public KeyboardCallback listener;

    public KeyboardHelper(Activity activity) {
        this.activity = activity;
    }

}
