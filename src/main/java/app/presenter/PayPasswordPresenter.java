/*
 * Sends pay-password changes and wallet activation, and reports each outcome to a NoticeView2.
 * Each of the three methods builds one request and passes it through subscribeSuccessLoading with
 * a trailing true. On success only the message is forwarded. The response timestamp is ignored and
 * no error callback is given.
 */
package app.presenter;

import app.contract.LoadingView;
import app.contract.MiroroInviteActionView;
import app.contract.NoticeView2;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.request.ReqActivateWallet;
import com.cyrivel.lmps.driver.bean.request.ReqModifyPassword;

import java.util.Date;

import app.order.callback.TimestampCallback;

/**
 * Pay-password and wallet actions behind MiroroInviteActionView. Every success shows the server
 * message through showNotice.
 */
public final class PayPasswordPresenter extends BasePresenter implements MiroroInviteActionView {
    public final LMApplication application;
    public final NoticeView2 view;

    public PayPasswordPresenter(LMApplication mApplication, NoticeView2 mView) {
        super(mApplication, mView);
        application = mApplication;
        view = mView;
    }

    @Override
    public void sendInvitation(String password, String oldPassword) {
        // Modify needs both passwords. The first parameter, password, becomes the new password,
        // and oldPassword is the second.
        ReqModifyPassword reqParam = new ReqModifyPassword();
        reqParam.setOldPassword(oldPassword);
        reqParam.setNewPassword(password);
        subscribeSuccessLoading(apiService.modifyPayPassword(getApplication().buildRequest(reqParam)), new TimestampCallback() {
            @Override
            public void onTimestamp(String message, Date timestamp) {
                view.showNotice(message);
            }
        }, true);
    }

    @Override
    public void showInviteResult(String password) {
        // Reset sets only the new password; the old password is left unset on the request.
        ReqModifyPassword reqParam = new ReqModifyPassword();
        reqParam.setNewPassword(password);
        subscribeSuccessLoading(apiService.resetPayPassword(getApplication().buildRequest(reqParam)), new TimestampCallback() {
            @Override
            public void onTimestamp(String message, Date timestamp) {
                view.showNotice(message);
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
    public void showInviteError(String password) {
        // Wallet activation is sent with the given password as its only field.
        ReqActivateWallet reqParam = new ReqActivateWallet(password);
        subscribeSuccessLoading(apiService.activateWallet(getApplication().buildRequest(reqParam)), new TimestampCallback() {
            @Override
            public void onTimestamp(String message, Date timestamp) {
                view.showNotice(message);
            }
        }, true);
    }

}
