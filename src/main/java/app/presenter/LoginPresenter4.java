/*
 * Presenter for a phone sign-in flow that implements ShareActionView and drives a
 * MessageActionView. share fetches a verification image and hands its token and base64 image to
 * the view. shareWithImage submits a phone number, a verify token and a typed code to
 * obtainVerifyCode. shareLink sends the phone number and SMS code to loginWechatByPhone and, when
 * the reply holds both a token and a user, stores them on the application. Each step is a separate
 * call; the view supplies the values passed between them.
 */
package app.presenter;

import app.contract.LoadingView;
import app.contract.MessageActionView;
import app.contract.ShareActionView;
import app.order.callback.SuccessCallback;
import app.order.callback.TimestampCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.VerifyImage;
import com.cyrivel.lmps.driver.bean.request.ReqVCodeImgType;
import com.cyrivel.lmps.driver.bean.request.ReqVerifyCode;
import com.cyrivel.lmps.driver.bean.request.ReqWechatLogin;
import com.cyrivel.lmps.driver.bean.response.RespUser;

import java.util.Date;

public final class LoginPresenter4 extends BasePresenter implements ShareActionView {
    public final LMApplication mApplication;
    public final MessageActionView mView;

    public LoginPresenter4(LMApplication mApplication, MessageActionView mView) {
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
    public void share() {
        ReqVCodeImgType request = new ReqVCodeImgType();
        subscribeData(apiService.getVerifyCodeImg(getApplication().buildRequest(request)),
                new SuccessCallback() {
                    @Override
                    public void onSuccess(Object data, String message, Date timestamp) {
                        VerifyImage verifyImage = (VerifyImage) data;
                        // The reply must be a VerifyImage; its token and base64 image are what
                        // replyMessage receives.
                        mView.replyMessage(verifyImage.getToken(), verifyImage.getBase64Image());
                    }
                });
    }

    @Override
    public void shareWithImage(String phone, String verifyToken, String code) {
        // The phone, verifyToken and code go into a ReqVerifyCode with a constant second argument,
        // and the reply only triggers clearMessages.
        ReqVerifyCode request = new ReqVerifyCode(phone, "40", verifyToken, code);
        subscribeSuccessLoading(apiService.obtainVerifyCode(mApplication.buildRequest(request)),
                new TimestampCallback() {
                    @Override
                    public void onTimestamp(String message, Date timestamp) {
                        mView.clearMessages();
                    }
                }, true);

    }

    @Override
    public void shareLink(final String phone, final String smsCode) {
        // The third ReqWechatLogin argument is null here, while RegisterPresenter fills the same
        // position with an oaCode.
        ReqWechatLogin request = new ReqWechatLogin(smsCode, phone, null);
        subscribeDataLoading(apiService.loginWechatByPhone(mApplication.buildRequest(request)),
                new SuccessCallback() {
                    @Override
                    public void onSuccess(Object data, String message, Date timestamp) {
                        RespUser respUser = (RespUser) data;
                        // Token and user are stored on the application only when both are
                        // non-null, and this happens before readMessage is called. Otherwise
                        // nothing is stored and sendMessage gets the phone and SMS code back,
                        // which is why both parameters are final.
                        if (respUser.getToken() != null && respUser.getUser() != null) {
                            mApplication.setToken(respUser.getToken());
                            mApplication.setUser(respUser.getUser());
                            mView.readMessage(phone);
                        } else {
                            mView.sendMessage(phone, smsCode);
                        }
                    }
                }, true);
    }
}
