/*
 * Extends LoadingView with one hook that shows a TransferResult.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.TransferResult;

public interface TransferResultCallback extends LoadingView {
    void showTransferResult(TransferResult result);
}
