/*
 * Reports a result string together with the id of its request.
 */
package app.ui.widget;

public interface Callback {
    void onResult(int requestId, String result);
}
