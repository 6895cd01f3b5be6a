/*
 * Declares waiting-order list callbacks over LoadingView: an empty state, a paged WaitAcceptOrder
 * list with a refresh flag, a hide call, an int-coded error, and accepting an order by long id.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.WaitAcceptOrder;

import java.util.List;

public interface WaitAcceptOrderView extends LoadingView {
    void showEmptyWaitOrders();

    void showWaitAcceptOrders(List<WaitAcceptOrder> waitAcceptOrders, int pageIndex, boolean isRefresh);

    void hideWaitOrders();

    void showWaitOrderError(int code, String message);

    void acceptOrder(long id);
}
