/*
 * Extends MessageView with one callback that carries a failure message.
 */
package app.contract;

import app.presenter.MessageView;

public interface TextCallback extends MessageView {
    void onTextFailed(String message);
}
