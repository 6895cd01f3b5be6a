/*
 * Extends LoadingView to show a list of ETCCard items, with separate message, warning and error
 * texts.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.ETCCard;

import java.util.List;

public interface EtcCardCallback extends LoadingView {
    void showEtcCards(List<ETCCard> result);
    void showEtcMessage(String message);
    void showEtcWarning(String message);
    void showEtcError(String message);
}
