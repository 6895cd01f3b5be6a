/*
 * Presenter that submits a refund application for a card and refuel record and, when the call
 * succeeds, calls showLoading on the LoadingStateView. It wraps the request with buildRequest and
 * subscribes through the base class's subscribeSuccessLoading.
 */
package app.presenter;

import app.contract.LoadingStateView;
import app.contract.LoadingView;
import app.contract.SubmitActionView;

import app.order.callback.TimestampCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.request.ReqApplyRefund;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public final class RefundPresenter extends BasePresenter
        implements SubmitActionView {

    public final LMApplication application;
    public final LoadingStateView view;

    public RefundPresenter(LMApplication mApplication, LoadingStateView mView) {
        super(mApplication, mView);
        application = mApplication;
        view = mView;
    }

    @Override
    public void submitForm(String cardNo, String refuelUUID, int type, String reason, String content) {
        Intrinsics.checkNotNullParameter(cardNo, "cardNo");
        Intrinsics.checkNotNullParameter(refuelUUID, "refuelUUID");
        Intrinsics.checkNotNullParameter(reason, "reason");

        // content is the only string that is not null-checked above, so it may reach
        // ReqApplyRefund as null.
        ReqApplyRefund request = new ReqApplyRefund(cardNo, refuelUUID, type, reason, content);
        // The success callback gets only a message and timestamp; beyond the timestamp check
        // neither is used.
        subscribeSuccessLoading(apiService.applyRefundOrder(getApplication().buildRequest(request)),
                new TimestampCallback() {
                    @Override
                    public void onTimestamp(String msg, Date timestamp) {
                        Intrinsics.checkNotNullParameter(timestamp, "timestamp");
                        view.showLoading();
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
