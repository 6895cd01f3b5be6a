package app.contract;

import app.presenter.MessageView;

/**
 * The miroro id comes as a long and the page as an int.
 */
public interface PaymentStatusView extends MessageView {

    /**
     * 显示支付结果。
     *
     */
    void onPaymentStatus(long miroroId, String searchStr, int page);
}
