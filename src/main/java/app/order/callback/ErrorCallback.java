/*
 * Callback that receives only a message string when a request fails.
 */
package app.order.callback;

public interface ErrorCallback {
    void onError(String message);
}
