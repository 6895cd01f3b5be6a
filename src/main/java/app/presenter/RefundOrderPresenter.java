/*
 * Loads pages of orders into an OrderListView from two endpoints. onPointsChanged queries the
 * refund order list and onPointsError queries the e-gas-card order list. Both send the same record
 * type and card number request. Each result follows the same path: page data goes to showOrders
 * with the list, current page and load-more flag. A missing page or a failed call goes to
 * showOrderListError with its message, or an empty string when that is null.
 */
package app.presenter;

import app.contract.LoadingView;
import app.contract.OrderListView;
import app.contract.PointView;
import app.order.callback.ErrorCallback;
import app.order.callback.SuccessCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.Page;
import com.cyrivel.lmps.driver.bean.request.ReqEGasCardBOptRecord;
import com.cyrivel.lmps.driver.bean.response.BaseListResponse;

import java.util.ArrayList;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

public final class RefundOrderPresenter extends BasePresenter implements PointView {
    public final LMApplication application;
    public final OrderListView view;

    public RefundOrderPresenter(LMApplication application, OrderListView view) {
        super(application, view);
        this.application = application;
        this.view = view;
    }

    @NotNull
    @Override
    public LMApplication getApplication() {
        return application;
    }

    @NotNull
    @Override
    public LoadingView getView() {
        return view;
    }


    @Override
    public void onPointsChanged(int recordType, @NotNull String cardNumber) {
        // The request type is the same one used for the e-gas-card order call below; only the
        // endpoint differs.
        ReqEGasCardBOptRecord reqOpt = new ReqEGasCardBOptRecord(recordType, cardNumber);
        subscribeDataOrFail(apiService.getRefundOrderList(getApplication().buildRequest(reqOpt)),
                new SuccessCallback<BaseListResponse>() {
                    public void onSuccess(@NotNull BaseListResponse data,
                                          String s, @NotNull Date timestamp) {
                        Page page = data.getPage();
                        // Without a Page there is no current page or load-more flag, so the
                        // response is shown as an error.
                        if (page != null) {
                            // A null list becomes an empty one before it reaches the view.
                            view.showOrders(
                                    data.getList() != null ? data.getList() : new ArrayList<>(),
                                    page.getCurrentPage(), page.isCanLoadMore());
                        } else {
                            // A null message becomes an empty string, so the view never receives
                            // null.
                            view.showOrderListError(s != null ? s : "");
                        }
                    }
                }, new ErrorCallback() {
                    public void onError(String s) {
                        view.showOrderListError(s != null ? s : "");
                    }
                });
    }

    @Override
    public void onPointsError(int recordType, @NotNull String cardNumber) {
        // Matches onPointsChanged except for the endpoint, so both results land in the same
        // showOrders and showOrderListError methods.
        ReqEGasCardBOptRecord reqOpt = new ReqEGasCardBOptRecord(recordType, cardNumber);
        subscribeDataOrFail(apiService.getEGasCardOrderList(getApplication().buildRequest(reqOpt)),
                new SuccessCallback<BaseListResponse>() {
                    public void onSuccess(@NotNull BaseListResponse data,
                                          String s, @NotNull Date timestamp) {
                        Page page = data.getPage();
                        if (page != null) {
                            view.showOrders(
                                    data.getList() != null ? data.getList() : new ArrayList<>(),
                                    page.getCurrentPage(), page.isCanLoadMore());
                        } else {
                            view.showOrderListError(s != null ? s : "");
                        }
                    }
                }, new ErrorCallback() {
                    public void onError(String s) {
                        // As in onPointsChanged, a null error message is turned into an empty
                        // string.
                        view.showOrderListError(s != null ? s : "");
                    }
                });
    }
}
