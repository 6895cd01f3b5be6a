/*
 * Extends MessageView with callbacks for an id that is selected and an id that is removed.
 */
package app.contract;

import app.presenter.MessageView;

public interface IdActionCallback extends MessageView {
    void onIdSelected(long id);
    void onIdRemoved(long id);
}
