/*
 * Declares a single argument-free callback for opening home, over MessageView.
 */
package app.contract;

import app.presenter.MessageView;

public interface SplashActionView extends MessageView {
    void openHome();
}
