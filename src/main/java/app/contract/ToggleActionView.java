/*
 * Declares an argument-free toggle and a setter for a long toggle id, over MessageView.
 */
package app.contract;

import app.presenter.MessageView;

public interface ToggleActionView extends MessageView {
    void toggle();

    void setToggleId(long id);
}
