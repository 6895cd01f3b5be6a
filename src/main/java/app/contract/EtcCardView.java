/*
 * Message view for ETC card actions: binding and issuing deliver a card id, type, token and
 * signature, while block, report, unbind and renew each deliver one long.
 */
package app.contract;

import app.presenter.MessageView;

/**
 * ETC 卡界面。
 */
public interface EtcCardView extends MessageView {

    void onEtcCardBound(long cardId, String type, String token, String signature);

    void onEtcCardBlocked(long cardId);

    void onEtcCardReported(long cardId);

    void onEtcCardUnbound(long unbindOk);

    void onEtcCardRenewed(long renewOk);

    void onEtcCardIssued(long cardId, String type, String token, String signature);
}
