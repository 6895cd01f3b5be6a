/*
 * Changes the account password. onPairResult fills a ReqModifyPassword with the old and new
 * passwords, sends it through modifyPassword, and on success calls showEmpty on the
 * RefreshCallback view.
 */
package app.presenter;

import app.contract.LoadingView;
import app.contract.PairActionCallback;
import app.contract.RefreshCallback;
import app.order.callback.TimestampCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.request.ReqModifyPassword;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

/**
 * 修改密码
 */
public final class PasswordPresenter extends BasePresenter implements PairActionCallback {
    public final LMApplication application;

    public final RefreshCallback view;

    public PasswordPresenter(@NotNull LMApplication mApplication, @NotNull RefreshCallback mView) {
        super(mApplication, mView);
        application = mApplication;
        view = mView;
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
    public void onPairResult(@NotNull String originalPassword, @NotNull String newPassword) {
        // The request object is filled through setters before buildRequest wraps it. The request
        // sent therefore carries the first argument as the old password and the second as the new
        // one.
        ReqModifyPassword req = new ReqModifyPassword();
        req.setOldPassword(originalPassword);
        req.setNewPassword(newPassword);
        subscribeSuccessLoading(apiService.modifyPassword(application.buildRequest(req)), new TimestampCallback() {
            @Override
            public void onTimestamp(@NotNull String message, @NotNull Date timestamp) {
                // The server message is dropped, and success is signalled only through showEmpty.
                view.showEmpty();
            }
        }, true);
    }

}
