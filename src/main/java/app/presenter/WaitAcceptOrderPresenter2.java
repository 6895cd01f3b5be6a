/*
 * Handles actions on a single order that is waiting to be accepted, through the four
 * DeadlineActionView methods. Each method builds a ReqWaitAcceptOrder from the order id, wraps it
 * with the application's buildRequest and calls a different apiService endpoint. Fetching details
 * goes through subscribeDataLoading and shows the returned order. Reject, accept and delete go
 * through subscribeSuccessLoading and update the view only in their success handlers. The methods
 * do not depend on one another, so the view decides the order of calls.
 */
package app.presenter;

import app.contract.DeadlineActionView;
import app.contract.LoadingView;
import app.contract.WaitOrderActionView;
import app.order.callback.SuccessCallback;
import app.order.callback.TimestampCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.request.ReqWaitAcceptOrder;
import com.cyrivel.lmps.driver.bean.response.RespWaitAcceptOrder;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class WaitAcceptOrderPresenter2 extends BasePresenter implements DeadlineActionView {

    public final LMApplication application;
    public final WaitOrderActionView view;

    /**
     * mView is kept typed as WaitOrderActionView for the success handlers, while getView exposes
     * it to the base class only as a LoadingView.
     */
    public WaitAcceptOrderPresenter2(LMApplication mApplication, WaitOrderActionView mView) {
        super(mApplication, mView);

        Intrinsics.checkNotNullParameter(mApplication, "mApplication");
        Intrinsics.checkNotNullParameter(mView, "mView");

        application = mApplication;
        view = mView;
    }

    @Override
    public LMApplication getApplication() {
        return application;
    }


    @Override
    public LoadingView getView() {
        return view;
    }

    /**
     * Fetches the order details and passes the nested wait-accept order, not the whole response,
     * to showWaitOrder.
     */
    @Override
    public void setFirstDeadline(long orderId) {
        ReqWaitAcceptOrder baseReq = new ReqWaitAcceptOrder(orderId);

        subscribeDataLoading(apiService.getWaitAcceptOrderDetail(getApplication().buildRequest(baseReq)), new SuccessCallback<RespWaitAcceptOrder>() {
            @Override
            public void onSuccess(RespWaitAcceptOrder data, String message, Date timestamp) {
                Intrinsics.checkNotNullParameter(data, "data");
                Intrinsics.checkNotNullParameter(timestamp, "timestamp");
                view.showWaitOrder(data.getWaitAcceptOrder());
            }

        }, true);
    }

    /**
     * Rejects the order; on success the view hides it.
     */
    @Override
    public void setSecondDeadline(long orderId) {


        ReqWaitAcceptOrder baseReq = new ReqWaitAcceptOrder(orderId);

        subscribeSuccessLoading(apiService.rejectWaitAcceptOrder(getApplication().buildRequest(baseReq)), new TimestampCallback() {
            @Override
            public void onTimestamp(String message, Date timestamp) {
                // Each success handler checks the timestamp but ignores the message.
                Intrinsics.checkNotNullParameter(timestamp, "timestamp");
                view.hideWaitOrder();
            }

        }, true);
    }

    /**
     * Accepts the order; on success the view is asked to refresh.
     */
    @Override
    public void setThirdDeadline(long orderId) {


        ReqWaitAcceptOrder baseReq = new ReqWaitAcceptOrder(orderId);

        subscribeSuccessLoading(apiService.acceptWaitAcceptOrder(getApplication().buildRequest(baseReq)), new TimestampCallback() {
            @Override
            public void onTimestamp(String message, Date timestamp) {
                Intrinsics.checkNotNullParameter(timestamp, "timestamp");
                view.refreshWaitOrder();
            }

        }, true);
    }

    /**
     * 删除待接订单
     */
    @Override
    public void setFinalDeadline(long orderId) {


        ReqWaitAcceptOrder baseReq = new ReqWaitAcceptOrder(orderId);

        // On success the view switches to its empty state instead of hiding or refreshing the
        // order.
        subscribeSuccessLoading(apiService.deleteWaitAcceptOrder(getApplication().buildRequest(baseReq)), new TimestampCallback() {
            @Override
            public void onTimestamp(String message, Date timestamp) {
                Intrinsics.checkNotNullParameter(timestamp, "timestamp");
                view.showWaitOrderEmpty();
            }

        }, true);
    }
}
