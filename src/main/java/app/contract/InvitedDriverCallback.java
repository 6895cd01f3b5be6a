/*
 * Extends LoadingView to show a page of InvitedDriver items with total pages and an end flag, or
 * an error code and message.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.InvitedDriver;

import java.util.List;

public interface InvitedDriverCallback extends LoadingView {
    void showInvitedDrivers(List<InvitedDriver> data, int totalPages, boolean isEnd);
    void showInvitedError(int code, String message);
}
