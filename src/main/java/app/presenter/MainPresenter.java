/*
 * Runs three checks for a VersionView2: a newest-version lookup, an auth info fetch and an
 * "enter_app" scene validation. Each TruckActionView method sends one request through
 * subscribeData with only a success callback and passes the result to one view method. The three
 * calls share no state in this class.
 */
package app.presenter;

import app.contract.LoadingView;
import app.contract.TruckActionView;
import app.contract.VersionView2;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.request.ReqSceneParam;
import com.cyrivel.lmps.driver.bean.request.ReqVersion;
import com.cyrivel.lmps.driver.bean.response.RespAuthInfo;
import com.cyrivel.lmps.driver.bean.response.RespValidateResult;
import com.cyrivel.lmps.driver.bean.response.RespVersion;

import java.util.Date;

import app.order.callback.SuccessCallback;

public final class MainPresenter extends BasePresenter implements TruckActionView {
    public final LMApplication application;
    public final VersionView2 view;

    public MainPresenter(LMApplication mApplication, VersionView2 mView) {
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
    public void refreshTrucks() {
        // Sends the installed version code. Only the nested versionInfo reaches the view.
        ReqVersion reqParam = new ReqVersion(application.getAppVersionCode());
        subscribeData(apiService.checkNewestVersion(getApplication().buildRequest(reqParam)), new SuccessCallback<RespVersion>() {
            @Override
            public void onSuccess(RespVersion data, String message, Date timestamp) {
                view.showVersion(data.getVersionInfo());
            }
        });
    }

    @Override
    public void clearTrucks() {
        // The auth-info call carries no fields, so an empty Object is sent as the body.
        Object reqParam = new Object();
        subscribeData(apiService.getAuthInfo(getApplication().buildRequest(reqParam)), new SuccessCallback<RespAuthInfo>() {
            @Override
            public void onSuccess(RespAuthInfo data, String message, Date timestamp) {
                view.showAuthInfo(data);
            }
        });
    }

    @Override
    public void addTruck() {
        // Scene "enter_app" is sent with a null second field. ReqSceneParam is built with the
        // diamond but held in a raw-typed variable.
        ReqSceneParam reqParam = new ReqSceneParam<>("enter_app", null);
        subscribeData(apiService.sceneValidate(getApplication().buildRequest(reqParam)), new SuccessCallback<RespValidateResult>() {
            @Override
            public void onSuccess(RespValidateResult data, String message, Date timestamp) {
                view.showVersionValidate(data);
            }
        });
    }

}
