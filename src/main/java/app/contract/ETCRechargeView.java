/*
 * Declares ETC recharge-history callbacks: a page of ETCRechargeRecord with its index, refresh
 * flag and Date begDate, or an int code and message on error.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.ETCRechargeRecord;

import java.util.Date;
import java.util.List;

public interface ETCRechargeView extends LoadingView {

    void showETCRecords(List<ETCRechargeRecord> data, int pageIndex, boolean isRefresh, Date begDate);

    void showETCError(int errorCode, String errorMsg);
}
