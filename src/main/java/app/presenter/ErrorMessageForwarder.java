/*
 * Error callback that discards the error text it receives and instead shows the fixed message it
 * was built with on the given PaymentPresenter's view.
 */
package app.presenter;

import app.order.callback.ErrorCallback;

public final class ErrorMessageForwarder implements ErrorCallback {
    public final PaymentPresenter presenter;
    public final String message;

    public ErrorMessageForwarder(PaymentPresenter presenter, String message) {
        this.presenter = presenter;
        this.message = message;
    }

    @Override
    public void onError(String data) {
        presenter.view.showMessage(message);
    }
}
