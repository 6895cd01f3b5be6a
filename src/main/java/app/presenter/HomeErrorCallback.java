/*
 * Error callback whose onError ignores the message, so errors are silently dropped.
 */
package app.presenter;

import app.order.callback.ErrorCallback;

public final class HomeErrorCallback implements ErrorCallback {
    @Override
    public void onError(String message) {
        // do nothing
    }
}
