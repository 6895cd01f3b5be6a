/*
 * Checks whether an order was paid and marks signed payments as successful, reporting through a
 * MenuView. onPasswordChanged asks checkIsPaid with the order UUID and password, then calls
 * onMenuOpened when the order is paid, onMenuError when it is not, and onMenuClosed when the
 * request fails. onPasswordError tells the server the signed payment succeeded, then calls
 * onMenuRefresh.
 */
package app.presenter;

import app.contract.LoadingView;
import app.contract.MenuView;
import app.contract.PasswordView;
import app.order.callback.ErrorCallback;
import app.order.callback.SuccessCallback;
import app.order.callback.TimestampCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.request.ReqCheckPayParam;
import com.cyrivel.lmps.driver.bean.request.SignPaySuccess;
import com.cyrivel.lmps.driver.bean.response.BaseResponse;
import com.cyrivel.lmps.driver.bean.response.RespPaidResult;

import io.reactivex.Observable;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

/**
 * 支付结果
 */
public final class PayCheckPresenter extends BasePresenter implements PasswordView {
    public final LMApplication application;

    public final MenuView view;

    public PayCheckPresenter(@NotNull LMApplication mApplication, @NotNull MenuView mView) {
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
    public void onPasswordChanged(@NotNull String orderUUID, String password) {
        // The observable is kept in a typed local so it can be passed to the static helper below
        // together with both callbacks.
        Observable<BaseResponse<RespPaidResult>> observable = apiService.checkIsPaid(getApplication().buildRequest(new ReqCheckPayParam(orderUUID, password, true)));

        SuccessCallback successCallback = new SuccessCallback() {
            @Override
            public void onSuccess(@NotNull Object data, @NotNull String message, @NotNull Date timestamp) {
                // A successful reply does not by itself mean the order is paid: isPaid on the
                // payload decides between onMenuOpened and onMenuError.
                if (((RespPaidResult)data).isPaid()) {
                    view.onMenuOpened();
                } else {
                    view.onMenuError();
                }
            }
        };
        // Both callbacks go to subscribeFull$default directly, together with false and 700L, rather
        // than through the shorter helpers used elsewhere.
        ErrorCallback errorCallback = new ErrorCallback() {
            @Override
            public void onError(@NotNull String message) {
                view.onMenuClosed();
            }
        };
        // mask 64: the last parameter keeps its default value
        BasePresenter.subscribeFull$default(this, observable, successCallback, null, errorCallback, false, 700L, null, 64, null);
    }

    @Override
    public void onPasswordError(@NotNull String orderUUID) {
        // This call goes through subscribeSuccessLoading, unlike the check above. The server
        // message is dropped and only onMenuRefresh is called.
        subscribeSuccessLoading(apiService.setSignPaySuccess(application.buildRequest(new SignPaySuccess(orderUUID))), new TimestampCallback() {
            @Override
            public void onTimestamp(@NotNull String message, @NotNull Date timestamp) {
                view.onMenuRefresh();
            }
        }, true);
    }

}
