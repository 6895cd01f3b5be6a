/*
 * Extends MessageView with callbacks for an order removed by id and for an order message.
 */
package app.contract;

import app.presenter.MessageView;

public interface OrderTextCallback extends MessageView {
    void onOrderRemoved(long orderId);
    void onOrderMessage(String message);
}
