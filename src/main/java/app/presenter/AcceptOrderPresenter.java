/*
 * Sends the driver's accept-order switch to the server and shows the outcome on a comment view.
 * setEnabled posts the new flag with a loading dialog. Only a successful reply updates the cached
 * user's accept-order flag, and the server's message or error text is then passed to the view.
 */
package app.presenter;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.User;
import com.cyrivel.lmps.driver.bean.request.ReqChangeAcceptOrderStatus;

import app.contract.CommentView;
import app.contract.LoadingView;
import app.contract.ToggleView;
import app.order.callback.ErrorCallback;
import app.order.callback.TimestampCallback;

import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AcceptOrderPresenter extends BasePresenter implements ToggleView {

    public final LMApplication application;
    public final CommentView acceptOrderView;

    public AcceptOrderPresenter(LMApplication application, CommentView view) {
        super(application, view);
        this.application = application;
        this.acceptOrderView = view;
    }

    @Override
    public void setEnabled(final boolean enabled) {
        // The flag is captured by the callback below, so the value stored locally is the same one
        // that was sent.
        ReqChangeAcceptOrderStatus param = new ReqChangeAcceptOrderStatus(enabled);
        subscribeSuccessFail(apiService.changeAcceptOrderStatus(buildRequest(param)), new TimestampCallback() {
            @Override
            public void onTimestamp(@Nullable String message, @NotNull Date date) {
                User user = application.getUser();
                // With no cached user the local flag is left alone, but the view still gets the
                // server message.
                if (user != null) user.setAcceptOrder(enabled);
                acceptOrderView.showCommentError(message);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(@Nullable String errorMessage) {
                acceptOrderView.showCommentResult(errorMessage);
            }
        }, true);
    }

    @Override
    public LMApplication getApplication() {
        return application;
    }

    @Override
    public LoadingView getView() {
        return acceptOrderView;
    }
}
