/*
 * Presenter implementing SignActionView for payment-password checks shown on an AuthView. signIn
 * runs sceneValidate with the scene string "reset_payment_password" and passes the
 * RespValidateResult to showAuthResult. showSignError sends a password to verifyPayPassword and,
 * once the reply arrives, hands that same password to showAuthError. The two methods are
 * independent.
 */
package app.presenter;

import app.contract.AuthView;
import app.contract.LoadingView;
import app.contract.SignActionView;
import app.order.callback.SuccessCallback;
import app.order.callback.TimestampCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.request.ReqModifyPassword;
import com.cyrivel.lmps.driver.bean.request.ReqSceneParam;
import com.cyrivel.lmps.driver.bean.response.RespValidateResult;

import java.util.Date;

public final class PasswordPresenter2 extends BasePresenter implements SignActionView {
    public final LMApplication mApplication;
    public final AuthView mView;

    public PasswordPresenter2(LMApplication mApplication, AuthView mView) {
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
    public void signIn() {
        // A raw ReqSceneParam is built with the diamond operator, so the scene string is its only
        // input.
        ReqSceneParam param = new ReqSceneParam<>("reset_payment_password");
        subscribeDataLoading(apiService.sceneValidate(getApplication().buildRequest(param)),
                new SuccessCallback() {
                    @Override
                    public void onSuccess(Object data, String message, Date timestamp) {
                        mView.showAuthResult((RespValidateResult) data);
                    }
                }, true);
    }

    @Override
    public void showSignError(final String password) {
        ReqModifyPassword request = new ReqModifyPassword();
        // The password travels in the oldPassword field of a ReqModifyPassword. Because the
        // parameter is final, the callback can pass the same value to showAuthError.
        request.setOldPassword(password);
        subscribeSuccessLoading(apiService.verifyPayPassword(getApplication().buildRequest(request)),
                new TimestampCallback() {
                    @Override
                    public void onTimestamp(String message, Date timestamp) {
                        mView.showAuthError(password);
                    }
                }, true);
    }
}
