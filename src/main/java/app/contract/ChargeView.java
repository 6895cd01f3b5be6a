package app.contract;

import app.presenter.MessageView;

/**
 * Results carry an int error code. Failures carry only a message.
 */
public interface ChargeView extends MessageView {

    /**
     * 显示充值或查询的结果。
     *
     * @param errorCode 错误编码。
     * @param message   返回描述。
     */
    void onChargeResult(int errorCode, String message);

    /**
     * 显示充值或查询过程中的异常。
     *
     * @param message   异常描述。
     */
    void onChargeFailed(String message);
}
