/*
 * Extends LoadingView to show a page of Rebate items with total pages, an end flag and
 * serVerDateTime, or an error code and message.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.Rebate;

import java.util.Date;
import java.util.List;

public interface RebateListCallback extends LoadingView {
    void showRebates(List<Rebate> result, int totalPages, boolean isEnd, Date serVerDateTime);
    void showRebateError(int code, String message);
}
