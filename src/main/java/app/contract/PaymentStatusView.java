package app.contract;

import app.presenter.MessageView;

/**
 * The start time comes as a long and the status as an int.
 */
public interface PaymentStatusView extends MessageView {

    /**
     * 显示支付结果。
     *
     * @param message   支付结果。
     * @param status    订单支付状态。
     */
    void onPaymentStatus(long startTime, String message, int status);
}
