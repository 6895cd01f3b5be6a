/*
 * Declares amount callbacks over MessageView, passing every value as a long except the double item
 * amount.
 */
package app.contract;

import app.presenter.MessageView;

public interface AmountActionView extends MessageView {
    void setAmountValue(long totalTruckFee, double itemAmount);

    void removeAmount(long itemTitle);

    void selectAmount(long payMoney);
}
