/*
 * Error callback that sends a failure message to the payment presenter's view, which shows it as a
 * pending payment rather than as an error.
 */
package app.presenter;

import app.order.callback.ErrorCallback;

public final class ErrorMessageCallback implements ErrorCallback {

    public final PaymentPresenter2 presenter;

    public ErrorMessageCallback(PaymentPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(String msg) {
        presenter.view.showPayPending(msg);
    }
}
