/*
 * Extends MessageView with one callback that delivers a plain message string.
 */
package app.contract;

import app.presenter.MessageView;

public interface MessageCallback extends MessageView {
    void onMessage(String message);
}
