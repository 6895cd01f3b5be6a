/*
 * Presenter implementing SplashActionView whose openHome loads the truck list once and shows
 * either the trucks or the failure message on a TruckListView.
 */
package app.presenter;

import app.contract.LoadingView;
import app.contract.SplashActionView;
import app.contract.TruckListView;
import app.order.callback.ErrorCallback;
import app.order.callback.SuccessCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.response.BaseListResponse;

import java.util.ArrayList;
import java.util.Date;

public final class TruckListPresenter extends BasePresenter implements SplashActionView {
    public final LMApplication mApplication;
    public final TruckListView mView;

    public TruckListPresenter(LMApplication mApplication, TruckListView mView) {
        super(mApplication, mView);
        this.mApplication = mApplication;
        this.mView = mView;
    }

    @Override
    public LMApplication getApplication() {
        return mApplication;
    }


    @Override
    public LoadingView getView() {
        return mView;
    }

    @Override
    public void openHome() {
        // An empty Object is the request body, and failures reach showTruckError with their
        // message.
        subscribeDataOrFail(apiService.getMyTruckList(getApplication().buildRequest(new Object())),
                new SuccessCallback() {
                    @Override
                    public void onSuccess(Object data, String message, Date timestamp) {
                        BaseListResponse response = (BaseListResponse) data;
                        // A null list becomes an empty ArrayList, so showTrucks always receives a
                        // list.
                        mView.showTrucks(response.getList() == null ? new ArrayList<>() : response.getList());
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(String message) {
                        mView.showTruckError(message);
                    }
                });
    }
}
