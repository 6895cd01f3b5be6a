/*
 * Extends LoadingView to show one page of Bill items with total pages, an end flag and
 * serVerDateTime, or an error code with a message.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.Bill;

import java.util.Date;
import java.util.List;

public interface BillCallback extends LoadingView {
    void showBills(List<Bill> result, int totalPages, boolean isEnd, Date serVerDateTime);
    void showBillError(int code, String message);
}
