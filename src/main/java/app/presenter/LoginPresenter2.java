/*
 * Presenter for SMS code login. onLoginFailed fetches a verify image whose token and base64 data
 * go to the view; onLoginCode sends the phone, that token and the typed answer to obtain a verify
 * code; onLoginSuccess logs in with the phone and code. A successful login stores the token and
 * user on LMApplication, where GasCardRechargePresenter reads the user back with getUser.
 */
package app.presenter;

import app.contract.LoginView;
import app.contract.StationView;
import app.contract.LoadingView;

import app.order.callback.SuccessCallback;
import app.order.callback.TimestampCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.VerifyImage;
import com.cyrivel.lmps.driver.bean.request.ReqLogin;
import com.cyrivel.lmps.driver.bean.request.ReqVCodeImgType;
import com.cyrivel.lmps.driver.bean.request.ReqVerifyCode;
import com.cyrivel.lmps.driver.bean.response.RespUser;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public final class LoginPresenter2 extends BasePresenter
        implements LoginView {

    public final LMApplication application;
    public final StationView view;

    public LoginPresenter2(LMApplication mApplication, StationView mView) {
        super(mApplication, mView);
        application = mApplication;
        view = mView;
    }

    @Override
    public void onLoginSuccess(String phone, String code) {
        Intrinsics.checkNotNullParameter(phone, "phone");
        Intrinsics.checkNotNullParameter(code, "code");

        ReqLogin request = new ReqLogin(phone);
        request.setCode(code);
        subscribeDataLoading(apiService.loginByCode(getApplication().buildRequest(request)),
                new SuccessCallback() {
                    @Override
                    public void onSuccess(Object data, String msg, Date timestamp) {
                        RespUser respUser = (RespUser) data;
                        Intrinsics.checkNotNullParameter(respUser, "data");
                        Intrinsics.checkNotNullParameter(timestamp, "timestamp");

                        // Token and user are stored before the view is told, so whatever the view
                        // starts from showStationName sees the new session.
                        application.setToken(respUser.getToken());
                        application.setUser(respUser.getUser());
                        view.showStationName(msg);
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
    public void onLoginFailed() {
        ReqVCodeImgType request = new ReqVCodeImgType(ReqVCodeImgType.SMS);
        // This is the only call here made with plain subscribeData, with no loading flag.
        subscribeData(apiService.getVerifyCodeImg(getApplication().buildRequest(request)),
                new SuccessCallback() {
                    @Override
                    public void onSuccess(Object data, String msg, Date timestamp) {
                        VerifyImage img = (VerifyImage) data;
                        Intrinsics.checkNotNullParameter(img, "data");
                        Intrinsics.checkNotNullParameter(timestamp, "timestamp");

                        view.onStationError(img.getToken(), img.getBase64Image());
                    }
                });
    }

    @Override
    public void onLoginCode(String phone, String verifyToken, String code) {
        Intrinsics.checkNotNullParameter(phone, "phone");
        Intrinsics.checkNotNullParameter(verifyToken, "verifyToken");
        Intrinsics.checkNotNullParameter(code, "code");

        // verifyToken pairs the typed answer with the image fetched in onLoginFailed.
        ReqVerifyCode request = new ReqVerifyCode(phone, "3", verifyToken, code);
        subscribeSuccessLoading(apiService.obtainVerifyCode(getApplication().buildRequest(request)),
                new TimestampCallback() {
                    @Override
                    public void onTimestamp(String msg, Date timestamp) {
                        Intrinsics.checkNotNullParameter(timestamp, "timestamp");
                        // On success the view is told through onStationsEmpty; the response body
                        // is not read.
                        view.onStationsEmpty();
                    }
                }, true);
    }
}
