/*
 * Cancels a delivery order. onOrderCreated builds a ReqHandleDeliveryOrder for the given id with a
 * reason code and a free-text reason, posts it to cancelDeliveryOrder, and shows the server's
 * message as a notice when the call succeeds. No failure callback is passed here.
 */
package app.presenter;

import app.contract.LoadingView;
import app.contract.NoticeView;
import app.contract.OrderCreatedView;
import app.order.callback.TimestampCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.request.ReqHandleDeliveryOrder;

import java.util.Date;

public final class DeliveryOrderPresenter extends BasePresenter implements OrderCreatedView {

    public final LMApplication application;
    public final NoticeView view;

    public DeliveryOrderPresenter(LMApplication application, NoticeView view) {
        super(application, view);
        this.application = application;
        this.view = view;
    }

    @Override
    public LMApplication getApplication() {
        return application;
    }

    @Override
    public LoadingView getView() {
        return view;
    }

    @Override
    public void onOrderCreated(long uDeliveryOid, String reasonCode, String customReason) {
        // Both reason fields are copied from the caller as given; either may be null or empty, and
        // no check is made here.
        ReqHandleDeliveryOrder req = new ReqHandleDeliveryOrder(uDeliveryOid);
        req.setCancelReasonCode(reasonCode);
        req.setCustomCancelReason(customReason);
        subscribeSuccessLoading(apiService.cancelDeliveryOrder(getApplication().buildRequest(req)), new TimestampCallback() {
            @Override
            public void onTimestamp(String message, Date timestamp) {
                view.showNotice(message);
            }
        }, true);
    }
}
