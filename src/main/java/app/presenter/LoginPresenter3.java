/*
 * Logs in by phone and password, or by a WeChat code, and reports the result to a SwitchView. A
 * successful login stores the returned token and user on the shared LMApplication before the view
 * is told. The boolean given to onSwitchChanged is false for password login and true for WeChat
 * login. A WeChat response with no user takes a separate path.
 */
package app.presenter;

import app.contract.LoadingView;
import app.contract.ShareView;
import app.contract.SwitchView;
import app.order.callback.SuccessCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.request.ReqLogin;
import com.cyrivel.lmps.driver.bean.request.ReqWechatLogin;
import com.cyrivel.lmps.driver.bean.response.RespUser;

import java.util.Date;

public final class LoginPresenter3 extends BasePresenter implements ShareView {
    public final LMApplication application;
    public final SwitchView view;

    public LoginPresenter3(LMApplication mApplication, SwitchView mView) {
        super(mApplication, mView);
        application = mApplication;
        view = mView;
    }

    @Override
    public void onShareResult(String phone, String password) {
        // The request carries only the phone and the password, with no verification code.
        ReqLogin reqParam = new ReqLogin(phone);
        reqParam.setPwd(password);
        subscribeDataLoading(apiService.login(getApplication().buildRequest(reqParam)), new SuccessCallback<RespUser>() {
            @Override
            public void onSuccess(RespUser data, String message, Date timestamp) {
                // Token and user are stored before the view call, so they are already on the
                // application when onSwitchChanged runs.
                application.setToken(data.getToken());
                application.setUser(data.getUser());
                view.onSwitchChanged(message, false);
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
    public void onShareError(String code) {
        // Only the WeChat code is sent; the other two fields are null.
        ReqWechatLogin reqParam = new ReqWechatLogin(code, null, null);
        subscribeDataLoading(apiService.loginByWechat(getApplication().buildRequest(reqParam)), new SuccessCallback<RespUser>() {
            @Override
            public void onSuccess(RespUser data, String message, Date timestamp) {
                // With no user in the response, the token is kept only in fallbackToken and
                // setToken and setUser are not called. onSwitchOn is invoked before fallbackToken
                // is assigned.
                if (data.getUser() == null) {
                    view.onSwitchOn();
                    application.fallbackToken = data.getToken();
                } else {
                    application.setToken(data.getToken());
                    application.setUser(data.getUser());
                    view.onSwitchChanged(message, true);
                }
            }
        }, true);
    }

}
