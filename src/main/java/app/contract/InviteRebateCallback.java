/*
 * Extends LoadingView to show a page of RespInviteRebate items and RespRebateStats, or an error
 * code and message.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.response.RespInviteRebate;
import com.cyrivel.lmps.driver.bean.response.RespRebateStats;

import java.util.List;

public interface InviteRebateCallback extends LoadingView {
    /**
     * totalPages is a boxed Integer here, so it can be null, unlike the int used by every other
     * paged callback in this package.
     */
    void showInviteRebates(List<RespInviteRebate> data, Integer totalPages, boolean isEnd);
    void showRebateStats(RespRebateStats stats);
    void showRebateError(int code, String message);
}
