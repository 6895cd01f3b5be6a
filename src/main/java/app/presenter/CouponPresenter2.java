/*
 * Exchanges a coupon code. onTextFailed wraps the code in a ReqExchangeCoupon, sends it through
 * exchangeCoupon, and on success tells the SimpleCallback view that the exchange completed.
 */
package app.presenter;

import app.contract.LoadingView;
import app.contract.SimpleCallback;
import app.contract.TextCallback;
import app.order.callback.TimestampCallback;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.request.ReqExchangeCoupon;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

/**
 * 优惠券
 */
public final class CouponPresenter2 extends BasePresenter implements TextCallback {
    public final LMApplication application;

    public final SimpleCallback view;

    public CouponPresenter2(@NotNull LMApplication mApplication, @NotNull SimpleCallback mView) {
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

    /**
     * The string received is used directly as the coupon code. The reply's message and timestamp
     * are ignored, and success is reported only through showCompleted.
     */
    @Override
    public void onTextFailed(@NotNull String code) {
        subscribeSuccessLoading(apiService.exchangeCoupon(getApplication().buildRequest(new ReqExchangeCoupon(code))), new TimestampCallback() {
            @Override
            public void onTimestamp(@NotNull String message, @NotNull Date timestamp) {
                view.showCompleted();
            }
        }, true);
    }

}
