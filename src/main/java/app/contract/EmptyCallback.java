/*
 * Extends MessageView with a single no-argument onPrepare callback.
 */
package app.contract;

import app.presenter.MessageView;

public interface EmptyCallback extends MessageView {
    void onPrepare();
}
