/*
 * ErrorCallback that discards the message, for requests whose failures go unreported.
 */
package app.presenter;

import app.order.callback.ErrorCallback;

public final class EmptyErrorCallback implements ErrorCallback {

    @Override
    public void onError(String message) {
    }
}
