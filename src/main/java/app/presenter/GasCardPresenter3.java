/*
 * Loads gas-card application, electronic-card and authentication data for an AuthResultCallback
 * view. Each of the three ProgressActionView methods builds its own request and sends it through
 * subscribeDataLoading with a trailing true. The result goes to a matching view method. No error
 * callback is given, so failures are left to the base helper.
 */
package app.presenter;

import app.contract.AuthResultCallback;
import app.contract.LoadingView;
import app.contract.ProgressActionView;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.AuthInfo;
import com.cyrivel.lmps.driver.bean.request.ReqIsEGasCard;
import com.cyrivel.lmps.driver.bean.response.RespApplyGasCardInfo;
import com.cyrivel.lmps.driver.bean.response.RespAuthInfo;

import java.util.Date;

import app.order.callback.SuccessCallback;

public final class GasCardPresenter3 extends BasePresenter implements ProgressActionView {
    public final LMApplication application;
    public final AuthResultCallback view;

    public GasCardPresenter3(LMApplication mApplication, AuthResultCallback mView) {
        super(mApplication, mView);
        application = mApplication;
        view = mView;
    }

    @Override
    public void showProgress() {
        // Requests gas-card application info with ReqIsEGasCard(0). Only the nested
        // applyGasCardInfo part is shown.
        ReqIsEGasCard reqParam = new ReqIsEGasCard(0);
        subscribeDataLoading(this.apiService.getApplyGasCardInfo(getApplication().buildRequest(reqParam)), new SuccessCallback<RespApplyGasCardInfo>() {
            @Override
            public void onSuccess(RespApplyGasCardInfo data, String message, Date timestamp) {
                view.showAuthDetail(data.getApplyGasCardInfo());
            }
        }, true);
    }

    @Override
    public void hideProgress() {
        ReqIsEGasCard reqParam = new ReqIsEGasCard(0);
        // Uses the same ReqIsEGasCard(0) body as showProgress, but against the electronic-card
        // endpoint. The whole AuthInfo goes to showAuthStatus.
        subscribeDataLoading(this.apiService.getElectronicCardInfo(getApplication().buildRequest(reqParam)), new SuccessCallback<AuthInfo>() {
            @Override
            public void onSuccess(AuthInfo data, String message, Date timestamp) {
                view.showAuthStatus(data);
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

    @Override
    public void cancelProgress() {
        // The auth-info call carries no fields, so an empty Object is sent as the body.
        Object reqParam = new Object();
        subscribeDataLoading(this.apiService.getAuthInfo(getApplication().buildRequest(reqParam)), new SuccessCallback<RespAuthInfo>() {
            @Override
            public void onSuccess(RespAuthInfo data, String message, Date timestamp) {
                view.showAuthResult(data);
            }
        }, true);
    }

}
