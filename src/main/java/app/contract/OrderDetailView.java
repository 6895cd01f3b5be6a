package app.contract;

import com.cyrivel.lmps.driver.bean.ChannelToken;
import com.cyrivel.lmps.driver.bean.response.EGasCardOrderDetailResp;

/**
 * 订单详情界面。
 */
public interface OrderDetailView extends LoadingView {

    /**
     * 显示订单信息。
     *
     * @param orderDetailResp 订单信息。
     */
    void showOrderDetail(EGasCardOrderDetailResp orderDetailResp);

    /**
     * 显示错误信息。
     *
     * @param message 错误信息。
     */
    void showOrderError(String message);

    /**
     * 显示渠道信息。
     *
     * @param channelToken 渠道信息。
     */
    void showChannelToken(ChannelToken channelToken);
}
