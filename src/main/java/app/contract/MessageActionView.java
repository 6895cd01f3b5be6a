/*
 * Declares message actions over LoadingView: clear, send or reply with a title and body, and read
 * by string id.
 */
package app.contract;

public interface MessageActionView extends LoadingView {
    void clearMessages();

    void sendMessage(String title, String body);

    void replyMessage(String title, String body);

    void readMessage(String id);
}
