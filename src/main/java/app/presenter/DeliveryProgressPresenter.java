/*
 * Loads an order's delivery progress when FlagCallback.onFlagChanged fires and routes the outcome
 * to the DeliveryProgressCallback view. The request is wrapped by the application's buildRequest
 * and sent through the inherited apiService. subscribeDataOrFail passes returned data to
 * showDeliveryProgress and an error message to showProgressError.
 */
package app.presenter;

import app.contract.DeliveryProgressCallback;
import app.contract.FlagCallback;
import app.contract.LoadingView;
import app.order.callback.ErrorCallback;
import app.order.callback.SuccessCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.request.ReqHandleDeliveryOrder;
import com.cyrivel.lmps.driver.bean.response.RespDeliveryProgress;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class DeliveryProgressPresenter extends BasePresenter implements FlagCallback {

    public final LMApplication application;
    public final DeliveryProgressCallback view;

    public DeliveryProgressPresenter(LMApplication mApplication, DeliveryProgressCallback mView) {
        super(mApplication, mView);

        Intrinsics.checkNotNullParameter(mApplication, "mApplication");
        Intrinsics.checkNotNullParameter(mView, "mView");

        application = mApplication;
        view = mView;
    }

    /**
     * Both getters return the fields set in the constructor, so the base class and this presenter
     * share one application and one view.
     */
    @Override
    public LMApplication getApplication() {
        return application;
    }


    @Override
    public LoadingView getView() {
        return view;
    }

    @Override
    public void onFlagChanged(final long orderId, boolean isAgency) {
        ReqHandleDeliveryOrder baseReq = new ReqHandleDeliveryOrder(orderId);
        //是否为代收订单
        if(isAgency){
            baseReq.setType(ReqHandleDeliveryOrder.Companion.getTYPE_RECEIPT_AGENCY_FUND());
        }
        subscribeDataOrFail(apiService.getDeliveryProgress(getApplication().buildRequest(baseReq)), new SuccessCallback<RespDeliveryProgress>() {
            @Override
            public void onSuccess(RespDeliveryProgress data, String message, Date timestamp) {
                // These checks throw before the view is touched if data or the timestamp arrives
                // null.
                Intrinsics.checkNotNullParameter(data, "data");
                Intrinsics.checkNotNullParameter(timestamp, "timestamp");
                view.showDeliveryProgress(data);
            }
        }, new ErrorCallback(){

            @Override
            public void onError(String message) {
                view.showProgressError(message);
            }
        });
    }
}
