/*
 * Handles a gas card chosen in the card dialog of a member detail activity: a card that allows
 * neither amount nor point recharge gets a message from string resources, and any other card opens
 * the recharge screen.
 */
package app.miroro.recharge;

import android.content.Intent;

import app.dialog.GasCardDialog;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.activity.user.RechargeActivity;
import com.cyrivel.lmps.driver.activity.user.miroro.MiroroMemberDetailActivity;
import com.cyrivel.lmps.driver.bean.GasCard;

/**
 * 处理加油卡选择后的跳转到充值页面。检查充值状态。
 */
public final class GasCardRechargeListener implements GasCardDialog.GasCardSelectListener {

    public final MiroroMemberDetailActivity activity;

    public GasCardRechargeListener(MiroroMemberDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(GasCard gasCard, int position) {
        // 加油卡在可充金额或者可充积分时才能充值。
        if (!gasCard.isCanRecharge() && !gasCard.isCanRechargePoint()) {
            // Both flags false is the only blocking case; a card that allows only point recharge,
            // for example, still goes on to the recharge screen.
            activity.showMessageRes(R.string.can_not_recharge_this_card);
        } else {
            Intent intent = RechargeActivity.Companion.createGasCardIntent(activity, gasCard, true);
            activity.startActivity(intent);
        }
    }
}
