/*
 * Extends MessageView with the results of actions on a DeliveryOrder: a tag with a request tag,
 * whole-order updates, and per-id note, rating, confirmation and status changes.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.DeliveryOrder;

import app.presenter.MessageView;

public interface DeliveryActionCallback extends MessageView {
    void onDeliveryTagged(String tag, int reqTag);
    void onDeliveryUpdated(DeliveryOrder order);
    void onDeliveryNoteSaved(long id, String note);
    void onDeliveryRated(long id, int rate);
    void onDeliveryConfirmed(long id);
    void onDeliveryStatusChanged(long id, int status, boolean needNote);
}
