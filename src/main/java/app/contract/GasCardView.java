package app.contract;

import app.presenter.MessageView;

import com.cyrivel.lmps.driver.bean.GasCard;

/**
 * 加油卡界面。
 */
public interface GasCardView extends MessageView {

    /**
     * @param cardId 加油卡 ID
     */
    void onCardLocked(long cardId);

    /**
     * @param cardId 加油卡 ID
     */
    void onCardUnlocked(long cardId);

    /**
     * onCardChanged, onCardLoaded and onCardRefreshed carry no card data.
     */
    void onCardChanged();

    void onCardLoaded();

    /**
     * @param count 加油卡总数。
     */
    void onCardCount(int count);

    void onCardRefreshed();

    /**
     * @param cardId 加油卡 ID。
     */
    void onCardBound(long cardId);

    /**
     * @param cardId 加油卡 ID。
     */
    void onCardSuspended(long cardId);

    /**
     * 加油卡详细信息。
     *
     * @param gasCard 加油卡对象。
     */
    void onCardInfo(GasCard gasCard);

    /**
     * Recharge and refund amounts are passed as long values, not decimals.
     */
    void onCardRecharged(long amount);

    void onCardRefunded(long amount);
}
