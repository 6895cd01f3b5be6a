/*
 * Declares gas-card trade history callbacks over LoadingView: a page of GasCardTrade with index
 * and refresh flag, an empty state, an error string, and a RespValidateResult with a message.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.GasCardTrade;
import com.cyrivel.lmps.driver.bean.response.RespValidateResult;

import java.util.List;

public interface GasCardTradeView extends LoadingView {
    void showTradeError(String errors);

    void showTrades(List<GasCardTrade> trades2, int pageIndex, boolean isRefresh);

    void showTradeEmpty();

    void showTradeValidate(RespValidateResult validation, String message);
}
