/*
 * Declares contact callbacks over MessageView; saving takes an int id with three strings, while
 * deletion is keyed by a string orderId.
 */
package app.contract;

import app.presenter.MessageView;

public interface ContactActionView extends MessageView {
    void openContacts();

    void saveContact(int id, String type, String sendName, String address);

    void deleteContact(String orderId);
}
