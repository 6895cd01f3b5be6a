/*
 * Extends MessageView with callbacks for clearing orders and for an order selected or removed by
 * id.
 */
package app.contract;

import app.presenter.MessageView;

public interface OrderActionCallback extends MessageView {
    void onOrderCleared();
    void onOrderSelected(long orderId);
    void onOrderRemoved(long orderId);
}
