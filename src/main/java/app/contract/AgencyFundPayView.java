/*
 * Declares the display callbacks for a purchase screen: an AgencyFundWechatPayInfo result, an
 * AgencyFundInfo, an empty state and a double amount, plus the nine inherited LoadingView methods.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.AgencyFundInfo;
import com.cyrivel.lmps.driver.bean.AgencyFundWechatPayInfo;

/**
 * 代征劵购买界面展示
 */
public interface AgencyFundPayView extends LoadingView {

    /**
     * 展示微信支付请求结果
     */
    void showWechatPayInfo(AgencyFundWechatPayInfo info);

    /**
     * 展示代征劵信息
     */
    void showAgencyFundInfo(AgencyFundInfo info);

    void showPayEmpty();

    void showPayAmount(double amount);
}
