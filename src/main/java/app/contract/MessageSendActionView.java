/*
 * Declares sending callbacks over MessageView: a cancel, a four-string form send, and a two-string
 * simple send.
 */
package app.contract;

import app.presenter.MessageView;

public interface MessageSendActionView extends MessageView {
    void cancelSend();

    void sendMessageForm(String title, String text, String content, String value);

    void sendMessageSimple(String desc, String text);
}
