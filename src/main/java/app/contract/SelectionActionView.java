/*
 * Declares select and deselect callbacks over MessageView, each taking an int position.
 */
package app.contract;

import app.presenter.MessageView;

public interface SelectionActionView extends MessageView {
    void selectItem(int position);

    void deselectItem(int position);
}
