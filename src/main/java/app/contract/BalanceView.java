/*
 * Loading view for a card balance screen: it receives an error text, the RespCardInfo, and pages
 * of EGasCardBalanceOptResp records, each page with its number and a hasNext flag.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.response.EGasCardBalanceOptResp;
import com.cyrivel.lmps.driver.bean.response.RespCardInfo;

import java.util.List;

public interface BalanceView extends LoadingView {

    /**
     * 显示提示信息。
     *
     * @param statusDesc 提示信息。
     */
    void showBalanceError(String statusDesc);

    /**
     * 显示加油卡信息。
     *
     * @param cardInfo 加油卡信息。
     */
    void showCardInfo(RespCardInfo cardInfo);

    /**
     * 显示余额变动记录。
     */
    void showBalanceOptions(List<EGasCardBalanceOptResp> options, int page, boolean hasNext);
}
