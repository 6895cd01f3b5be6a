/*
 * Extends MessageView with one callback pairing an integer tab with a result message.
 */
package app.contract;

import app.presenter.MessageView;

public interface IndexMessageCallback extends MessageView {
    void onTabResult(int tab, String message);
}
