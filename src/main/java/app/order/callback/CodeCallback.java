/*
 * Callback that receives a code string together with an order id.
 */
package app.order.callback;

public interface CodeCallback {
    void onCode(String code, int orderId);
}
