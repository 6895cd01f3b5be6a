/*
 * Extends LoadingView to show one DeliveryOrder with a count and a note, plus messages, errors and
 * a state given as a title and an enabled flag.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.DeliveryOrder;

public interface DeliveryOrderCallback extends LoadingView {
    void showDeliveryOrder(DeliveryOrder order);
    void showOrderCount(int count);
    void showDeliveryNote(String note);
    void showOrderMessage(String message);
    void showOrderState(String title, boolean enabled);
    void showOrderError(String message);
}
