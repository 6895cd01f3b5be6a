/*
 * Extends LoadingView to show a page of DeliveryOrder items with total pages and an end flag, plus
 * a single order at a list position, notes, messages, errors and a state given as title and
 * enabled flag.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.DeliveryOrder;

import java.util.List;

public interface DeliveryListCallback extends LoadingView {
    void showDeliveryOrders(List<DeliveryOrder> data, int totalPages, boolean isEnd);
    void showDeliveryError(int code, String message);
    void showOrderMessage(String message);
    void showDeliveryOrderAt(DeliveryOrder order, int position);
    void showDeliveryNote(String note);
    void showOrderError(String message);
    void showOrderState(String title, boolean enabled);
}
