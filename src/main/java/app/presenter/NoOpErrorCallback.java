/*
 * Error callback that ignores every error, used by BankCardPresenter's bank lookup.
 */
package app.presenter;

import app.order.callback.ErrorCallback;

public final class NoOpErrorCallback implements ErrorCallback {
    @Override
    public void onError(String data) {
        // Do nothing.
    }
}
