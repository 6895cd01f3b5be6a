package app.contract;

import com.cyrivel.lmps.driver.bean.GasCardRechargeRecord;
import com.cyrivel.lmps.driver.bean.response.RespCardInfo;

import java.util.Date;
import java.util.List;

/**
 * 充值记录界面。
 */
public interface RechargeRecordView extends LoadingView {

    /**
     * 显示加油卡信息。
     *
     * @param cardInfo 加油卡信息。
     */
    void showCardInfo(RespCardInfo cardInfo);

    /**
     * 显示充值记录。
     *
     * @param records  记录列表。
     * @param page     当前页。
     */
    void showRecords(List<GasCardRechargeRecord> records, int page, boolean hasMore, Date balanceDate);

    /**
     * 充值记录查询失败。
     *
     * @param errorCode 错误编码。
     * @param message   返回描述。
     */
    void onRecordError(int errorCode, String message);
}
