/*
 * Fetches an electronic gas-card order and its channel token for one card number and refuel UUID.
 * onContactSaved requests the order detail and sends either the detail or the error message to the
 * OrderDetailView. onContactChanged sends the same kind of request for a channel token and shows
 * the token on success.
 */
package app.presenter;

import app.contract.ContactView;
import app.contract.LoadingView;
import app.contract.OrderDetailView;
import app.order.callback.ErrorCallback;
import app.order.callback.SuccessCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.ChannelToken;
import com.cyrivel.lmps.driver.bean.request.ReqGcardPayRecord;
import com.cyrivel.lmps.driver.bean.response.EGasCardOrderDetailResp;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

/**
 * 电子加油卡订单
 */
public final class GasCardRefuelPresenter extends BasePresenter implements ContactView {
    public final LMApplication application;
    public final OrderDetailView view;

    public GasCardRefuelPresenter(@NotNull LMApplication mApplication, @NotNull OrderDetailView mView) {
        super(mApplication, mView);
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

    @Override
    public void onContactSaved(@NotNull String cardNo, @NotNull String refuelUUID) {
        // This call supplies its own ErrorCallback, so a failed lookup reaches the view as
        // showOrderError with the failure message.
        subscribeDataOrFail(apiService.getEGasCardOrder(getApplication().buildRequest(new ReqGcardPayRecord(cardNo, refuelUUID, null))), new SuccessCallback() {
            @Override
            public void onSuccess(@NotNull Object data, @NotNull String message, @NotNull Date timestamp) {
                view.showOrderDetail((EGasCardOrderDetailResp) data);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(@NotNull String message) {
                view.showOrderError(message);
            }
        });
    }

    @Override
    public void onContactChanged(@NotNull String cardNo, @NotNull String refuelUUID) {
        // The request is built exactly like the order request: a ReqGcardPayRecord of card number,
        // refuel UUID and a null third field. No error callback is given, so only the success path
        // is handled in this class.
        subscribeDataLoading(apiService.getChannelToken(getApplication().buildRequest(new ReqGcardPayRecord(cardNo, refuelUUID, null))), new SuccessCallback() {
            @Override
            public void onSuccess(@NotNull Object data, @NotNull String message, @NotNull Date timestamp) {
                view.showChannelToken((ChannelToken)data);
            }
        }, true);
    }
}
