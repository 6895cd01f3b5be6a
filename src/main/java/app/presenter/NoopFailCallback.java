/*
 * Error callback that ignores the message, for requests whose failure needs no view update.
 */
package app.presenter;

import androidx.annotation.NonNull;

import app.order.callback.ErrorCallback;

public final class NoopFailCallback implements ErrorCallback {

    @Override
    public void onError(@NonNull String message) {

    }
}
