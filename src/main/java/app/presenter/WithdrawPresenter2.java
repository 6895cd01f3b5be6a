/*
 * Presenter implementing CameraActionView for withdrawal data on a WithdrawInfoView, whose three
 * methods each make one apiService request. openCamera runs sceneValidate for
 * "account_apply_withdraw", closeCamera loads account info, and takePhoto loads withdrawal info.
 * Each method passes true as the last argument to subscribeDataLoading and casts the reply before
 * making one view call. The methods share no state.
 */
package app.presenter;

import app.contract.CameraActionView;
import app.contract.LoadingView;
import app.contract.WithdrawInfoView;
import app.order.callback.SuccessCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.request.ReqSceneParam;
import com.cyrivel.lmps.driver.bean.response.RespAccount;
import com.cyrivel.lmps.driver.bean.response.RespValidateResult;
import com.cyrivel.lmps.driver.bean.response.RespWithdrawInfo;

import java.util.Date;

public final class WithdrawPresenter2 extends BasePresenter implements CameraActionView {
    public final LMApplication mApplication;
    public final WithdrawInfoView mView;

    public WithdrawPresenter2(LMApplication mApplication, WithdrawInfoView mView) {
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
    public void openCamera() {
        // The scene string is the only input, and the RespValidateResult reply is handed to
        // showWithdrawValidate unchanged.
        ReqSceneParam request = new ReqSceneParam<>("account_apply_withdraw");
        subscribeDataLoading(apiService.sceneValidate(getApplication().buildRequest(request)),
                new SuccessCallback() {
                    @Override
                    public void onSuccess(Object data, String message, Date timestamp) {
                        mView.showWithdrawValidate((RespValidateResult) data);
                    }
                }, true);
    }

    @Override
    public void closeCamera() {
        subscribeDataLoading(apiService.getAccountInfo(getApplication().buildRequest(new Object())),
                new SuccessCallback() {
                    @Override
                    public void onSuccess(Object data, String message, Date timestamp) {
                        // Only the account inside the RespAccount reply reaches the view, not the
                        // wrapper.
                        mView.showWithdrawAccount(((RespAccount) data).getAccount());
                    }
                }, true);
    }

    @Override
    public void takePhoto() {
        // An empty Object is the request body, and the whole RespWithdrawInfo reply is passed to
        // showWithdrawInfo.
        subscribeDataLoading(apiService.getWithdrawInfo(getApplication().buildRequest(new Object())),
                new SuccessCallback() {
                    @Override
                    public void onSuccess(Object data, String message, Date timestamp) {
                        mView.showWithdrawInfo((RespWithdrawInfo) data);
                    }
                }, true);
    }
}
