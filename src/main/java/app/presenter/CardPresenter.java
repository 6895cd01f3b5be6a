/*
 * Sends confirmations that a card has been received: setRangeStart confirms a gas card and
 * setRangeEnd an ETC card, each with only the id and card number filled in. Both go through
 * subscribeSuccessLoading with a TimestampCallback that passes the returned message to the
 * ErrorView's showError. The class holds no state beyond the application and the view.
 */
package app.presenter;

import app.contract.DateRangeActionView;
import app.contract.ErrorView;
import app.contract.LoadingView;
import app.order.callback.TimestampCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.ETCCard;
import com.cyrivel.lmps.driver.bean.GasCard;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CardPresenter extends BasePresenter implements DateRangeActionView {
    public final LMApplication application;
    /**
     * getView exposes this ErrorView as the LoadingView that BasePresenter needs; the callbacks
     * call showError on it.
     */
    public final ErrorView view;

    /**
     * super runs before the null checks, so BasePresenter sees both arguments unchecked.
     */
    public CardPresenter(@NotNull LMApplication mApplication, @NotNull ErrorView mView) {
        super(mApplication, mView);
        Intrinsics.checkNotNullParameter(mApplication, "mApplication");
        Intrinsics.checkNotNullParameter(mView, "mView");
        this.application = mApplication;
        this.view = mView;
    }

    @Override // app.presenter.BasePresenter
    @NotNull
    public LMApplication getApplication() {
        return this.application;
    }

    @Override // app.presenter.BasePresenter
    @NotNull
    public LoadingView getView() {
        return this.view;
    }

    @Override // app.contract.DateRangeActionView
    public void setRangeEnd(long id, @NotNull String cardNo) {
        Intrinsics.checkNotNullParameter(cardNo, "cardNo");
        // only id and card number are set; the other fields get their defaults
        subscribeSuccessLoading(this.apiService.confirmReceivedETCCard(getApplication().buildRequest(new ETCCard(id, null, cardNo, 0L, null, "", false, false, false, false, false, false, false))), new TimestampCallback() {
            @Override // app.order.callback.TimestampCallback
            public void onTimestamp(@Nullable String message, @NotNull Date date) {
                ErrorView errorView;
                Intrinsics.checkNotNullParameter(date, "timestamp");
                errorView = CardPresenter.this.view;
                // The callback gets no data, only the message and timestamp, and the message goes
                // to showError as it is.
                errorView.showError(message);
            }
        }, true);
    }

    @Override // app.contract.DateRangeActionView
    public void setRangeStart(long id, @NotNull String cardNo) {
        Intrinsics.checkNotNullParameter(cardNo, "cardNo");
        // only id and card number are set; the other fields get their defaults
        subscribeSuccessLoading(this.apiService.confirmReceivedGasCard(getApplication().buildRequest(new GasCard(id, cardNo, null, null, null, null, null, "", null, null, null, null, null, false, false, false, false, false, false, false, false, false, false, false, false, false, null, null, null, null, null, null))), new TimestampCallback() {
            @Override // app.order.callback.TimestampCallback
            public void onTimestamp(@Nullable String message, @NotNull Date date) {
                ErrorView errorView;
                Intrinsics.checkNotNullParameter(date, "timestamp");
                errorView = CardPresenter.this.view;
                // Same handling as setRangeEnd: the returned message is passed to showError.
                errorView.showError(message);
            }
        }, true);
    }
}
