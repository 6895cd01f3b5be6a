/*
 * Declares one form submit taking four strings and an int phoneNumber, over MessageView.
 */
package app.contract;

import app.presenter.MessageView;

public interface SubmitActionView extends MessageView {
    void submitForm(String name, String type, int phoneNumber, String address, String formattedAddress);
}
