/*
 * Declares a single remind callback taking a long id and an int style, over MessageView.
 */
package app.contract;

import app.presenter.MessageView;

public interface RemindActionView extends MessageView {
    void remind(long id, int style);
}
