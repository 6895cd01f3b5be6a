/*
 * Declares a paged RechargeRecord list with index, refresh flag and begDate, and an error callback
 * taking an int code and a message.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.RechargeRecord;

import java.util.Date;
import java.util.List;

public interface RechargeRecordView2 extends LoadingView {
    void showRecordError(int code, String message);

    void showRechargeRecords(List<RechargeRecord> data, int pageIndex, boolean isRefresh, Date begDate);
}
