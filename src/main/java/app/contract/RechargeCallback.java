/*
 * Extends LoadingView to show a RechargeWalletInfo, RechargeGasCardInfo or RechargeETCCardInfo,
 * each through its own typed hook, plus GasCardRebateInfo, a GasCardRechargeServiceStatus, and
 * message and error texts.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.GasCardRebateInfo;
import com.cyrivel.lmps.driver.bean.GasCardRechargeServiceStatus;
import com.cyrivel.lmps.driver.bean.RechargeETCCardInfo;
import com.cyrivel.lmps.driver.bean.RechargeGasCardInfo;
import com.cyrivel.lmps.driver.bean.RechargeWalletInfo;

public interface RechargeCallback extends LoadingView {
    void showWalletRecharge(RechargeWalletInfo data);
    void showGasRecharge(RechargeGasCardInfo data);
    void showEtcRecharge(RechargeETCCardInfo data);
    void showRechargeMessage(String message);
    void showRechargeError(String message);
    void showRebateInfo(GasCardRebateInfo info);
    void showRechargeStatus(GasCardRechargeServiceStatus status);
}
