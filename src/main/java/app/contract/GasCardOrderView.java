package app.contract;

import com.cyrivel.lmps.driver.bean.AuthInfo;
import com.cyrivel.lmps.driver.bean.GasCard;
import com.cyrivel.lmps.driver.bean.response.RespCanPayOrder;
import com.cyrivel.lmps.driver.bean.response.RespValidateResult;

import java.util.List;

/**
 * 加油界面。
 */
public interface GasCardOrderView extends LoadingView {

    /**
     * 显示加油卡列表。
     *
     * @param orders 加油卡列表。
     * @param page   当前页码。
     * @param isLast 是否是最后一页。
     */
    void showGasCards(List<GasCard> orders, int page, boolean isLast) ;

    /**
     * 显示授权信息。
     */
    void showAuthInfo(AuthInfo authInfo);

    /**
     * The pay-order callback pairs a long status with auth info.
     */
    void onPayOrderReady(long orderStatus, AuthInfo authInfo);

    /**
     * 显示错误信息。
     *
     * @param message 错误信息。
     */
    void showErrorMessage(String message);

    void onRechargeDone();

    /**
     * Failure carries an int code and a message. onRechargeDone carries nothing.
     */
    void onRechargeFailed(int code, String msg);

    /**
     * 校验结果。
     *
     * @param result 校验结果。
     * @param auth   加油卡对象。
     */
    void onCardValidated(RespValidateResult result, GasCard auth);

    void showCanPay(RespCanPayOrder payAbility);

    /**
     * 显示授权结果。
     *
     * @param authInfo 授权信息。
     */
    void showAuthResult(AuthInfo authInfo);

    /**
     * Timeout has its own callback, separate from onRechargeFailed.
     */
    void onTimeout();

    /**
     * The error is passed as a long next to the trace string.
     */
    void onCheckedOrder(String trace, long error);
}
