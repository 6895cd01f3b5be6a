/*
 * Extends MessageView with a single callback reporting a changed id.
 */
package app.contract;

import app.presenter.MessageView;

public interface IdOnlyCallback extends MessageView {
    void onIdChanged(long id);
}
