/*
 * Extends LoadingView to show a BankCard list and a RespValidateResult, report a card removed by
 * id, and show per-card messages or errors.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.BankCard;
import com.cyrivel.lmps.driver.bean.response.RespValidateResult;

import java.util.List;

public interface BankCardCallback extends LoadingView {
    void showBankCards(List<BankCard> result);
    void onCardRemoved(long id);
    void showValidateResult(RespValidateResult result);
    /**
     * Pairs a card id with a key string, unlike showCardError, which takes only a message.
     */
    void showCardMessage(long id, String key);
    void showCardError(String message);
}
