/*
 * Declares unbinding a card with no arguments and binding one with a name and balance, both as
 * strings.
 */
package app.contract;

import app.presenter.MessageView;

public interface CardActionView extends MessageView {
    void unbindCard();

    void bindCard(String name, String balance);
}
