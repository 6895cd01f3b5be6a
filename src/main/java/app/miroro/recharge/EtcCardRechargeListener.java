/*
 * Starts the recharge screen for an ETC card chosen in the card dialog of a member detail
 * activity, without checking whether that card can be recharged.
 */
package app.miroro.recharge;

import android.content.Intent;

import app.dialog.EtcCardDialog;

import com.cyrivel.lmps.driver.activity.user.RechargeActivity;
import com.cyrivel.lmps.driver.activity.user.miroro.MiroroMemberDetailActivity;
import com.cyrivel.lmps.driver.bean.ETCCard;

/**
 * 处理 ETC 卡选择后的跳转到充值页面。
 */
public final class EtcCardRechargeListener implements EtcCardDialog.EtcCardSelectListener {

    public final MiroroMemberDetailActivity activity;

    public EtcCardRechargeListener(MiroroMemberDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * The position argument is ignored; the intent is built from the card alone, with its flag
     * always set to true.
     */
    @Override
    public void onSelected(ETCCard etcCard, int position) {
        // 直接跳转到充值页面。
        Intent intent = RechargeActivity.Companion.createEtcCardIntent(activity, etcCard, true);
        activity.startActivity(intent);
    }
}
