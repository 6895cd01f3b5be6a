/*
 * Success callback that casts the response to card info and passes it, with the payment type fixed
 * at construction, to the presenter's view so the card payment can be shown.
 */
package app.presenter;

import app.order.callback.SuccessCallback;

import com.cyrivel.lmps.driver.bean.PaymentType;
import com.cyrivel.lmps.driver.bean.response.RespCardInfo;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public final class CardInfoCallback implements SuccessCallback {

    public final PaymentPresenter2 presenter;
    public final PaymentType paymentType;

    public CardInfoCallback(PaymentPresenter2 presenter, PaymentType paymentType) {
        this.presenter = presenter;
        this.paymentType = paymentType;
    }

    @Override
    public void onSuccess(Object data, String msg, Date timestamp) {
        RespCardInfo info = (RespCardInfo) data;
        // The cast runs first and lets a null through, so a null response fails at this check
        // instead.
        Intrinsics.checkNotNullParameter(info, "data");
        Intrinsics.checkNotNullParameter(timestamp, "timestamp");
        this.presenter.view.showCardPayment(paymentType, info);
    }
}
