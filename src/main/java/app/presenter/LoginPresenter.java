/*
 * Maps four ConfirmActionView methods to account calls. confirmWith logs in with an account and
 * token, cancelConfirm fetches an access token, dismissConfirm loads electronic card info and
 * acceptConfirm checks for a newer app version. Only the login call writes shared state: it stores
 * the returned token and user on the application before notifying the view. The other three only
 * forward their results to the AuthVersionCallback view.
 */
package app.presenter;

import app.contract.AuthVersionCallback;
import app.contract.ConfirmActionView;
import app.contract.LoadingView;
import app.order.callback.ErrorCallback;
import app.order.callback.SuccessCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.AccessToken;
import com.cyrivel.lmps.driver.bean.AuthInfo;
import com.cyrivel.lmps.driver.bean.request.ReqAccToken;
import com.cyrivel.lmps.driver.bean.request.ReqIsEGasCard;
import com.cyrivel.lmps.driver.bean.request.ReqLogin;
import com.cyrivel.lmps.driver.bean.request.ReqVersion;
import com.cyrivel.lmps.driver.bean.response.RespUser;
import com.cyrivel.lmps.driver.bean.response.RespVersion;

import java.util.Date;

public final class LoginPresenter extends BasePresenter implements ConfirmActionView {
    public final LMApplication application;
    public final AuthVersionCallback view;

    public LoginPresenter(LMApplication application, AuthVersionCallback view) {
        super(application, view);
        this.application = application;
        this.view = view;
    }

    @Override
    public void confirmWith(String account, String token) {
        // confirmWith is the only method here that supplies an error callback, so login failure
        // text reaches showFailure while the other three calls pass none.
        ReqLogin reqBody = new ReqLogin(account);
        reqBody.setToken(token);
        subscribeDataFailLoading(apiService.loginByWeb(getApplication().buildRequest(reqBody)), new SuccessCallback() {
            @Override
            public void onSuccess(Object result, String requestId, Date timestamp) {
                RespUser data = (RespUser) result;
                // Token and user are stored on the application before the view is told, so
                // anything showWarning triggers already sees them. showWarning receives the
                // request id from the callback, not a response field.
                LoginPresenter.this.application.setToken(data.getToken());
                LoginPresenter.this.application.setUser(data.getUser());
                LoginPresenter.this.view.showWarning(requestId);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String data) {
                LoginPresenter.this.view.showFailure(data);
            }
        }, true);
    }

    @Override
    public void cancelConfirm() {
        ReqAccToken reqBody = new ReqAccToken(null);
        subscribeDataLoading(apiService.getAccessToken(getApplication().buildRequest(reqBody)), new SuccessCallback() {
            @Override
            public void onSuccess(Object result, String requestId, Date timestamp) {
                AccessToken data = (AccessToken) result;
                LoginPresenter.this.view.showNotice(data.getAccessToken());
            }
        }, true);
    }

    @Override
    public void dismissConfirm() {
        // default-argument constructor
        ReqIsEGasCard reqBody = new ReqIsEGasCard(0);
        // The request is built with 0 here and with 1 in GasCardApplyPresenter.onAuthFinished. The
        // result is cast to AuthInfo itself rather than to a wrapper response.
        subscribeDataLoading(apiService.getElectronicCardInfo(getApplication().buildRequest(reqBody)), new SuccessCallback() {
            @Override
            public void onSuccess(Object result, String requestId, Date timestamp) {
                AuthInfo data = (AuthInfo) result;
                LoginPresenter.this.view.showAuthInfo(data);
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
    public void acceptConfirm() {
        // The request carries application.getAppVersionCode(), and the returned version info is
        // passed straight to showVersionInfo.
        ReqVersion reqBody = new ReqVersion(application.getAppVersionCode());
        subscribeData(apiService.checkNewestVersion(getApplication().buildRequest(reqBody)), new SuccessCallback() {
            @Override
            public void onSuccess(Object result, String requestId, Date timestamp) {
                RespVersion data = (RespVersion) result;
                LoginPresenter.this.view.showVersionInfo(data.getVersionInfo());
            }
        });
    }
}
