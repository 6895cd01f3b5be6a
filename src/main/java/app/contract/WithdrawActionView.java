/*
 * Declares one withdraw callback taking a long id and an int amount, over MessageView.
 */
package app.contract;

import app.presenter.MessageView;

public interface WithdrawActionView extends MessageView {
    void withdraw(long id, int amount);
}
