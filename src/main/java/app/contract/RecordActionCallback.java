/*
 * Extends MessageView with per-order-id outcomes: cancelled, status changed with a needPhoto flag,
 * confirmed, deleted, rated, and note saved.
 */
package app.contract;

import app.presenter.MessageView;

public interface RecordActionCallback extends MessageView {
    void onOrderCancelled(long orderId);
    void onOrderStatusChanged(long orderId, int status, boolean needPhoto);
    void onOrderConfirmed(long orderId);
    void onOrderDeleted(long orderId);
    void onOrderRated(long orderId, int rating);
    void onOrderNoteSaved(long orderId, String note);
}
