/*
 * A Runnable that, when run, registers a new KeyboardLayoutListener for the host on the view's
 * tree observer. Each run adds another listener.
 */
package app.links;

import android.view.View;

public class LayoutListenerPoster implements Runnable {

    public final KeyboardHelper host;
    public final View view;

    public LayoutListenerPoster(KeyboardHelper host, View view) {
        this.host = host;
        this.view = view;
    }

    @Override
    public void run() {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(host));
    }

}
