/*
 * Extends MessageView with four callbacks: an order picked by id, confirm, reset, and an order
 * item deleted by its own id.
 */
package app.contract;

import app.presenter.MessageView;

public interface ActionCallback extends MessageView {
    void onItemPicked(long orderId);
    void onConfirm();
    void onReset();
    void onItemDeleted(long orderItemId);
}
