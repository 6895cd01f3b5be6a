package app.contract;

import com.cyrivel.lmps.driver.bean.OrderInterf;

import java.util.List;

/**
 * 订单列表。
 */
public interface OrderListView extends LoadingView {

    /**
     * 显示订单列表。
     *
     * @param params 订单列表。
     * @param page   当前页码。
     */
    void showOrders(List<? extends OrderInterf> params, int page, boolean hasMore);

    /**
     * 订单列表错误。
     */
    void showOrderListError(String message);
}
