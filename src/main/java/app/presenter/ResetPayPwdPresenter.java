/*
 * Backs the pay password reset form with three server calls. onFormFilled verifies an ID card
 * number and a code. onFormClosed fetches an SMS-type image verification code. onFormSaved
 * requests a verification code for a phone, using a verify token and a code. Results reach the
 * UploadView as follows: onUploadStarted after a successful verification, onUploadFailed with the
 * image token and its base64 data, and onUploadCancelled once a code has been requested.
 * onFormSaved takes a verifyToken, and onFormClosed is the only call here that yields a token.
 */
package app.presenter;

import app.contract.FormCallback;
import app.contract.LoadingView;
import app.contract.UploadView;
import app.order.callback.SuccessCallback;
import app.order.callback.TimestampCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.VerifyImage;
import com.cyrivel.lmps.driver.bean.request.ReqVCodeImgType;
import com.cyrivel.lmps.driver.bean.request.ReqVerifyCode;
import com.cyrivel.lmps.driver.bean.request.ReqVerifyIDAndCode;

import java.util.Date;

public final class ResetPayPwdPresenter extends BasePresenter implements FormCallback {

    public final LMApplication application;
    public final UploadView view;

    public ResetPayPwdPresenter(LMApplication mApplication, UploadView mView) {
        super(mApplication, mView);
        this.application = mApplication;
        this.view = mView;
    }

    @Override
    public void onFormFilled(String IDCardNo, String code) {
        ReqVerifyIDAndCode request = new ReqVerifyIDAndCode(IDCardNo, code);
        // Only success is acted on; the message and timestamp are dropped and the view is
        // signalled with no arguments.
        subscribeSuccessLoading(apiService.verifyIDAndCodeBeforeResetPayPwd(getApplication().buildRequest(request)),
                new TimestampCallback() {

                    @Override
                    public void onTimestamp(String message, Date timestamp) {
                        view.onUploadStarted();
                    }
                }, true);
    }

    @Override
    public void onFormClosed() {
        ReqVCodeImgType request = new ReqVCodeImgType(ReqVCodeImgType.SMS);
        // Only a success callback is given, so a failed image fetch produces no call on this view
        // from here.
        subscribeData(apiService.getVerifyCodeImg(getApplication().buildRequest(request)),
                new SuccessCallback<VerifyImage>() {

                    @Override
                    public void onSuccess(VerifyImage data, String message, Date timestamp) {
                        // The token and the base64 image are passed separately, unwrapped from the
                        // VerifyImage.
                        view.onUploadFailed(data.getToken(),data.getBase64Image());
                    }
                });
    }

    @Override
    public void onFormSaved(String phone, String verifyToken, String code) {
        // The phone, verifyToken and code come from the caller, while the second field is the same
        // constant on every call.
        ReqVerifyCode request = new ReqVerifyCode(phone, "20", verifyToken, code);
        subscribeSuccessLoading(apiService.obtainVerifyCode(application.buildRequest(request)),
                new TimestampCallback() {
                    @Override
                    public void onTimestamp(String message, Date timestamp) {
                        view.onUploadCancelled();
                    }
                }, true);
    }

    @Override
    public LoadingView getView() {
        return view;
    }

    @Override
    public LMApplication getApplication() {
        return application;
    }
}
