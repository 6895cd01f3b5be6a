/*
 * Extends MessageView with one callback, loadRebates, taking an id and an integer count.
 */
package app.contract;

import app.presenter.MessageView;

public interface IdCountCallback extends MessageView {
    void loadRebates(long id, int count);
}
