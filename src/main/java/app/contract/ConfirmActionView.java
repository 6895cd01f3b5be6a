/*
 * Declares confirmation callbacks over MessageView: confirmWith takes a title and a second
 * message, while cancel, dismiss and accept take nothing.
 */
package app.contract;

import app.presenter.MessageView;

public interface ConfirmActionView extends MessageView {
    void confirmWith(String title, String message2);

    void cancelConfirm();

    void dismissConfirm();

    void acceptConfirm();
}
