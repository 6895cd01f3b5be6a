/*
 * SuccessCallback that accepts any response and does nothing, paired with EmptyErrorCallback for
 * requests whose outcome is ignored.
 */
package app.presenter;

import app.order.callback.SuccessCallback;

import java.util.Date;

public final class EmptySuccessCallback implements SuccessCallback<Object> {

    @Override
    public void onSuccess(Object data, String message, Date timestamp) {
        // The response is ignored.
    }
}
