/*
 * Fetches the user's invite info when the empty-state action fires. On success the info goes to
 * the invite view, and on failure the error message goes there instead. The request body is a bare
 * Object wrapped by the application, so the call carries no parameters of its own.
 */
package app.presenter;

import androidx.annotation.NonNull;

import app.contract.EmptyStateActionView;
import app.contract.InviteView;
import app.contract.LoadingView;
import app.order.callback.ErrorCallback;
import app.order.callback.SuccessCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.response.RespInviteInfo;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class InvitePresenter extends BasePresenter implements EmptyStateActionView {

    public final LMApplication application;
    public final InviteView view;

    public InvitePresenter(LMApplication mApplication, InviteView mView) {
        super(mApplication, mView);
        Intrinsics.checkParameterIsNotNull(mApplication, "mApplication");
        Intrinsics.checkParameterIsNotNull(mView, "mView");
        application = mApplication;
        view = mView;
    }

    @Override
    public void showEmptyState() {
        // getApplication() returns the same application held in the field, so either could build
        // the request.
        subscribeDataOrFail(apiService.getInviteInfo(getApplication().buildRequest(new Object())), new SuccessCallback<RespInviteInfo>() {
            @Override
            public void onSuccess(@NonNull RespInviteInfo data, @NonNull String message, @NonNull Date timestamp) {
                Intrinsics.checkParameterIsNotNull(data, "data");
                Intrinsics.checkParameterIsNotNull(timestamp, "timestamp");
                // Only the inviteInfo part of the response is passed on.
                view.showInviteInfo(data.getInviteInfo());
            }
        }, new ErrorCallback() {
            @Override
            public void onError(@NonNull String message) {
                // Failure text goes to showInviteError, a path separate from the success display,
                // so both outcomes update the view.
                view.showInviteError(message);
            }
        });
    }

    @Override
    public LMApplication getApplication() {
        return application;
    }

    @Override
    public LoadingView getView() {
        return view;
    }
}
