/*
 * Handles a forgot-password flow for a TripView: fetching an image verification code, requesting
 * an SMS code and resetting the password. Each RegisterView method sends one request and, on
 * success, calls one view method. The image token and base64 image go out to the view, and a
 * verifyToken comes back in as a parameter of onRegisterCode.
 */
package app.presenter;

import app.contract.LoadingView;
import app.contract.RegisterView;
import app.contract.TripView;

import app.order.callback.SuccessCallback;
import app.order.callback.TimestampCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.VerifyImage;
import com.cyrivel.lmps.driver.bean.request.ReqLogin;
import com.cyrivel.lmps.driver.bean.request.ReqVCodeImgType;
import com.cyrivel.lmps.driver.bean.request.ReqVerifyCode;

import java.util.Date;

public final class ForgotPasswordPresenter extends BasePresenter implements RegisterView {
    public final LMApplication application;
    public final TripView view;

    public ForgotPasswordPresenter(LMApplication mApplication, TripView mView) {
        super(mApplication, mView);
        application = mApplication;
        view = mView;
    }

    @Override
    public void onRegisterSuccess(String phone, String code, String password) {
        // Password reset sends the phone together with the SMS code and the new password. Success
        // calls onTripEnded and carries no data.
        ReqLogin reqParam = new ReqLogin(phone);
        reqParam.setCode(code);
        reqParam.setPwd(password);
        subscribeSuccessLoading(apiService.resetPassword(getApplication().buildRequest(reqParam)), new TimestampCallback() {
            @Override
            public void onTimestamp(String message, Date timestamp) {
                view.onTripEnded();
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
    public void onRegisterFailed() {
        // The image request is tagged with ReqVCodeImgType.SMS. The result's token and base64
        // image are both handed to onTripError.
        ReqVCodeImgType reqParam = new ReqVCodeImgType(ReqVCodeImgType.SMS);
        subscribeData(apiService.getVerifyCodeImg(getApplication().buildRequest(reqParam)), new SuccessCallback<VerifyImage>() {
            @Override
            public void onSuccess(VerifyImage data, String message, Date timestamp) {
                view.onTripError(data.getToken(), data.getBase64Image());
            }
        });
    }

    @Override
    public void onRegisterCode(String phone, String verifyToken, String code) {
        // Phone, the fixed type "2", verifyToken and code go into the request in that order.
        // Success calls onTripCleared with no data.
        ReqVerifyCode reqParam = new ReqVerifyCode(phone, "2", verifyToken, code);
        subscribeSuccessLoading(apiService.obtainVerifyCode(getApplication().buildRequest(reqParam)), new TimestampCallback() {
            @Override
            public void onTimestamp(String message, Date timestamp) {
                view.onTripCleared();
            }
        }, true);
    }
}
