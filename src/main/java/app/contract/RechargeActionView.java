/*
 * Declares a single callback named evaluations that takes a long id and an int money value.
 */
package app.contract;

import app.presenter.MessageView;

public interface RechargeActionView extends MessageView {
    void evaluations(long id, int money);
}
