/*
 * Loading view for reissuing cards, with a separate pair of callbacks for each card kind: gas
 * cards receive the reissuable card info and the fee info with a card type, while ETC cards
 * receive the reissuable card info and the fee info with a code URL.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.ReissueETCCardInfo;
import com.cyrivel.lmps.driver.bean.ReissueETCCardPayInfo;
import com.cyrivel.lmps.driver.bean.ReissueGasCardInfo;
import com.cyrivel.lmps.driver.bean.ReissueGasCardPayInfo;

public interface ReissueView extends LoadingView {

    /**
     * 显示可补发加油卡
     */
    void showReissueGasCard(ReissueGasCardInfo cardInfo);

    /**
     * 显示加油卡补发费用
     */
    void showGasPayInfo(ReissueGasCardPayInfo payInfo, String cardType);

    /**
     * 显示ETC卡补发费用
     */
    void showEtcPayInfo(ReissueETCCardPayInfo payInfo, String codeUrl);

    /**
     * 显示可补发ETC卡
     */
    void showReissueEtcCard(ReissueETCCardInfo cardInfo);
}
