/*
 * Extends MessageView with one callback pairing an id with a boolean flag.
 */
package app.contract;

import app.presenter.MessageView;

public interface FlagCallback extends MessageView {
    void onFlagChanged(long id, boolean flag);
}
