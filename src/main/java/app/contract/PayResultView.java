package app.contract;

import app.presenter.MessageView;

/**
 * 表示支付结果和支付状态。
 */
public interface PayResultView extends MessageView {

    /**
     * 支付结果。
     *
     * @param resultInfo 返回的支付信息。
     */
    void onPayResult(String resultInfo);

    /**
     * 返回支付状态信息。
     */
    void onPayStatus(long orderStatus, int resultInfo);
}
