/*
 * Drives an electronic gas-card order screen through EGasCardOrderView: cancelling an order,
 * loading its detail and loading ads. Each ProfileActionView method builds a request, passes it
 * through a base subscribe helper and forwards the result to one view method. Both order calls use
 * the same ReqGcardPayRecord shape: card number, refuel UUID and a null third field.
 */
package app.presenter;

import app.contract.LoadingView;
import app.contract.ProfileActionView;
import app.contract.EGasCardOrderView;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.AdCodes;
import com.cyrivel.lmps.driver.bean.request.ReqGcardPayRecord;
import com.cyrivel.lmps.driver.bean.response.BaseListResponse;
import com.cyrivel.lmps.driver.bean.response.EGasCardOrderDetailResp;

import java.util.Date;

import app.order.callback.SuccessCallback;
import app.order.callback.ErrorCallback;
import app.order.callback.TimestampCallback;

public final class EGasCardOrderPresenter extends BasePresenter implements ProfileActionView {
    public final LMApplication application;
    public final EGasCardOrderView view;

    public EGasCardOrderPresenter(LMApplication mApplication, EGasCardOrderView mView) {
        super(mApplication, mView);
        application = mApplication;
        view = mView;
    }

    @Override
    public void updateProfile(String cardNo, String refuelUUID) {
        // Cancels the order identified by cardNo and refuelUUID. On success the view is told to
        // show an empty order state rather than reloading the detail.
        ReqGcardPayRecord reqParam = new ReqGcardPayRecord(cardNo, refuelUUID, null);
        subscribeSuccessLoading(apiService.cancelEGasCardOrder(getApplication().buildRequest(reqParam)), new TimestampCallback() {
            @Override
            public void onTimestamp(String message, Date timestamp) {
                view.showEmptyOrders();
            }
        }, true);
    }

    @Override
    public void saveProfile(String cardNo, String refuelUUID, boolean authorityMain) {
        // authorityMain is not part of the request. It is passed straight through as the last
        // argument of subscribeDataFailLoading.
        ReqGcardPayRecord reqParam = new ReqGcardPayRecord(cardNo, refuelUUID, null);
        subscribeDataFailLoading(apiService.getEGasCardOrder(getApplication().buildRequest(reqParam)), new SuccessCallback<EGasCardOrderDetailResp>() {
            @Override
            public void onSuccess(EGasCardOrderDetailResp data, String message, Date timestamp) {
                view.showOrderDetail(data);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String error) {
                // A null error message is dropped, so the view only sees errors that carry text.
                if (error != null) {
                    view.showOrderError(error);
                }
            }
        }, authorityMain);
    }

    @Override
    public void uploadAvatar(String type) {
        // Asks for ads of the single given type for the "android" platform and the current app
        // version name.
        AdCodes reqParam = AdCodes.Companion.newInstant(new String[]{type}, "android", application.getAppVersionName());
        // This request is built by the inherited buildRequest, not by application.buildRequest as
        // elsewhere in this class.
        subscribeData(apiService.getAdList(buildRequest(reqParam)), new SuccessCallback<BaseListResponse>() {
            @Override
            public void onSuccess(BaseListResponse data, String message, Date timestamp) {
                // The list goes to the view unchanged, with no null-to-empty substitution and no
                // paging.
                view.showAds(data.getList());
            }
        });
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
