/*
 * Callback that receives a typed result together with a message and a timestamp.
 */
package app.order.callback;

import java.util.Date;

public interface SuccessCallback<T> {
    void onSuccess(T data, String message, Date timestamp);
}
