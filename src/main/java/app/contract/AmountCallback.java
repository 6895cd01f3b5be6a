/*
 * Extends MessageView to report amount changes, clearing, and a confirmed amount sent with a sign
 * picture, order id and message.
 */
package app.contract;

import app.presenter.MessageView;

public interface AmountCallback extends MessageView {
    void onAmountChanged(double amount);
    void onAmountConfirmed(double amount, String signPic, long orderId, String message);
    void onClear();
}
