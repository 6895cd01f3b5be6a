/*
 * Extends MessageView with loadInvitedDrivers, taking an integer page number and a message string.
 */
package app.contract;

import app.presenter.MessageView;

public interface IndexTextCallback extends MessageView {
    void loadInvitedDrivers(int pageNo, String message);
}
