/*
 * Declares three order actions over MessageView, each identifying the order by a long id.
 */
package app.contract;

import app.presenter.MessageView;

public interface OrderActionView extends MessageView {
    void deleteOrder(long id);

    void confirmOrder(long id);

    void cancelOrder(long id);
}
