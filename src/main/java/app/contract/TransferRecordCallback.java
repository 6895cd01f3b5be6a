/*
 * Extends LoadingView to show a page of RespTransferRecord items with total pages and an end flag,
 * or an error message.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.response.RespTransferRecord;

import java.util.List;

public interface TransferRecordCallback extends LoadingView {
    void showTransferRecords(List<RespTransferRecord> result, int totalPages, boolean isEnd);
    void showTransferError(String message);
}
