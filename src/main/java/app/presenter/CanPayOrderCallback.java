/*
 * Handles the reply to a follow-up lookup for a payable order, which PaymentPresenter starts when
 * an order submission reports a code. The message stored at construction is what the view shows in
 * both branches. The message delivered with this reply is never used.
 */
package app.presenter;

import androidx.annotation.NonNull;

import app.order.callback.SuccessCallback;

import com.cyrivel.lmps.driver.bean.response.RespCanPayOrder;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class CanPayOrderCallback implements SuccessCallback<RespCanPayOrder> {

    public final PaymentPresenter presenter;
    /**
     * The text carried over from the earlier submission. It is shown whether or not an order came
     * back.
     */
    public final String message;

    public CanPayOrderCallback(@NonNull PaymentPresenter mPresenter, @NonNull String mMessage) {
        presenter = mPresenter;
        message = mMessage;
    }

    @Override
    public void onSuccess(@NonNull RespCanPayOrder data, @NonNull String message, @NonNull Date timestamp) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        Intrinsics.checkParameterIsNotNull(timestamp, "timestamp");
        // A null order means nothing is payable, so the view shows only the stored message.
        if (data.getOrder() != null) {
            presenter.view.showPayableOrderFor(data, this.message);
        } else {
            presenter.view.showMessage(this.message);
        }
    }
}
