/*
 * Extends MessageView with callbacks for an order id that is removed or selected.
 */
package app.contract;

import app.presenter.MessageView;

public interface OrderIdCallback extends MessageView {
    void onItemRemoved(long orderId);
    void onItemSelected(long orderId);
}
