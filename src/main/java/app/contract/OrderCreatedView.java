/*
 * Message view told when an order is created, with source id, uuid and order type.
 */
package app.contract;

import app.presenter.MessageView;

public interface OrderCreatedView extends MessageView {

    void onOrderCreated(long srcId, String uuid, String orderType);
}
