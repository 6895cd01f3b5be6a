/*
 * Handles orders that are waiting to be accepted. setDuration loads one page of them.
 * setStartTime, setEndTime and setDeadline reject, accept and delete the order with the given
 * uuid. Each of those long arguments is wrapped in a ReqWaitAcceptOrder. Listing follows the same
 * paging steps as MiroroInvitePresenter: a null page and a request failure both end in
 * showWaitOrderError with the requested value.
 */
package app.presenter;

import androidx.annotation.NonNull;

import app.contract.LoadingView;
import app.contract.TimestampActionView;
import app.contract.WaitAcceptOrderView;
import app.order.callback.ErrorCallback;
import app.order.callback.SuccessCallback;
import app.order.callback.TimestampCallback;
import app.util.CommonUtilsKt;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.Page;
import com.cyrivel.lmps.driver.bean.request.ReqList;
import com.cyrivel.lmps.driver.bean.request.ReqWaitAcceptOrder;
import com.cyrivel.lmps.driver.bean.response.BaseListResponse;
import com.cyrivel.lmps.driver.bean.response.RespAcceptOrder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class WaitAcceptOrderPresenter extends BasePresenter implements TimestampActionView {

    public final LMApplication application;
    public final WaitAcceptOrderView view;

    public WaitAcceptOrderPresenter(LMApplication mApplication, WaitAcceptOrderView mView) {
        super(mApplication, mView);
        Intrinsics.checkParameterIsNotNull(mApplication, "mApplication");
        Intrinsics.checkParameterIsNotNull(mView, "mView");
        application = mApplication;
        view = mView;
    }

    @Override
    public void setStartTime(long uuid) {
        ReqWaitAcceptOrder data = new ReqWaitAcceptOrder(uuid);
        // Reject: on success the waiting orders are hidden and the server message is ignored.
        subscribeSuccessLoading(apiService.rejectWaitAcceptOrder(getApplication().buildRequest(data)), new TimestampCallback() {
            @Override
            public void onTimestamp(@NonNull String message, @NonNull Date timestamp) {
                Intrinsics.checkParameterIsNotNull(timestamp, "timestamp");
                view.hideWaitOrders();
            }
        }, true);
    }

    @Override
    public void setEndTime(long uuid) {
        ReqWaitAcceptOrder data = new ReqWaitAcceptOrder(uuid);
        subscribeDataLoading(apiService.acceptWaitAcceptOrder(getApplication().buildRequest(data)), new SuccessCallback<RespAcceptOrder>() {
            @Override
            public void onSuccess(@NonNull RespAcceptOrder data, @NonNull String message, @NonNull Date timestamp) {
                Intrinsics.checkParameterIsNotNull(data, "data");
                Intrinsics.checkParameterIsNotNull(timestamp, "timestamp");
                // The view receives the id of the delivery order in the reply, not the uuid that
                // was sent.
                view.acceptOrder(data.getDeliveryOrder().getId());
            }
        }, true);
    }

    @Override
    public void setDuration(final int i) {
        // i is the only ReqList argument. It is final so both callbacks can pass it back with any
        // error report.
        ReqList data = new ReqList(i);
        subscribeDataOrFail(apiService.getWaitAcceptOrderList(getApplication().buildRequest(data)), new SuccessCallback<BaseListResponse>() {
            @Override
            public void onSuccess(@NonNull BaseListResponse data, @NonNull String message, @NonNull Date timestamp) {
                Page page = CommonUtilsKt.getPageFromResponse(data, "data", timestamp, "timestamp");
                if (page != null) {
                    WaitAcceptOrderView waitAcceptOrderView = view;
                    List list = data.getList();
                    // A null list becomes an empty one, so showWaitAcceptOrders always gets a list
                    // together with the current page and the load-more flag.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    waitAcceptOrderView.showWaitAcceptOrders(list, page.getCurrentPage(), page.isCanLoadMore());
                    // Returning here keeps the error call below for the case where no page could
                    // be read.
                    return;
                }
                view.showWaitOrderError(i, message);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(@NonNull String message) {
                view.showWaitOrderError(i, message);
            }
        });
    }

    @Override
    public void setDeadline(long uuid) {
        ReqWaitAcceptOrder data = new ReqWaitAcceptOrder(uuid);
        // Delete: on success the view switches to showEmptyWaitOrders rather than hideWaitOrders
        // as on reject.
        subscribeSuccessLoading(apiService.deleteWaitAcceptOrder(getApplication().buildRequest(data)), new TimestampCallback() {
            @Override
            public void onTimestamp(@NonNull String message, @NonNull Date timestamp) {
                Intrinsics.checkParameterIsNotNull(timestamp, "timestamp");
                view.showEmptyWaitOrders();
            }
        }, true);
    }

    @Override
    public LMApplication getApplication() {
        return application;
    }

    @Override
    public LoadingView getView() {
        return view;
    }
}
