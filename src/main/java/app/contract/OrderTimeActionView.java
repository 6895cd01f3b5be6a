/*
 * Declares one callback updating an order time from a long estStartTime and an int estimate.
 */
package app.contract;

import app.presenter.MessageView;

public interface OrderTimeActionView extends MessageView {
    void updateOrderTime(long estStartTime, int estimate);
}
