/*
 * Binds or unbinds the user's WeChat account. showMessage2 sends an auth code to bind, and
 * onConfirmed sends an empty body to unbind. Both replace the application's stored user with the
 * user in the response, and neither calls the StatusView on success.
 */
package app.presenter;

import app.contract.ConfirmView;
import app.contract.LoadingView;
import app.contract.StatusView;
import app.order.callback.SuccessCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.request.ReqWechatLogin;
import com.cyrivel.lmps.driver.bean.response.RespUser;

import java.util.Date;

public final class WechatBindPresenter extends BasePresenter implements ConfirmView {
    public final LMApplication application;
    public final StatusView view;

    public WechatBindPresenter(LMApplication application, StatusView view) {
        super(application, view);
        this.application = application;
        this.view = view;
    }

    @Override
    public void onConfirmed() {
        // The unbind request body is a bare Object with no fields, and the returned user
        // overwrites the application's stored user.
        subscribeDataLoading(apiService.wechatUnBind(getApplication().buildRequest(new Object())), new SuccessCallback() {
            @Override
            public void onSuccess(Object result, String requestId, Date timestamp) {
                RespUser data = (RespUser) result;
                WechatBindPresenter.this.application.setUser(data.getUser());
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
    public void showMessage2(String authCode) {
        // default-argument constructor: only authCode is set
        ReqWechatLogin reqBody = new ReqWechatLogin(authCode, null, null);
        // Only authCode is sent and the other two constructor slots are null. As with unbinding,
        // success only updates the stored user.
        subscribeDataLoading(apiService.bindWechat(application.buildRequest(reqBody)), new SuccessCallback() {
            @Override
            public void onSuccess(Object result, String requestId, Date timestamp) {
                RespUser data = (RespUser) result;
                WechatBindPresenter.this.application.setUser(data.getUser());
            }
        }, true);
    }
}
