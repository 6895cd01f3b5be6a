/*
 * Binds invite rebate records into rows that show the invitee, the rebate, the recharge amount and
 * the order's pay status and time. The status text is green when the order is paid and red
 * otherwise.
 */
package com.cyrivel.lmps.driver.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.response.RespInviteRebate
import kotlinx.android.synthetic.main.item_invite_rebate.*

/**
 * 邀请返利列表适配器
 */
class AdapterInviteRebate : BaseQuickAdapter<RespInviteRebate, BaseQuickViewHolder>(R.layout.item_invite_rebate) {
    override fun convert(helper: BaseQuickViewHolder, item: RespInviteRebate?) {
        // A null item leaves the recycled row unchanged.
        item ?: return

        helper.txtDriderName.text = item.gcrUName
        helper.txtRebateAmount.text = item.gcrRebateAmountStr
        helper.txtChargeAmount.text = "充值金额：${item.gcrRechargeAmountStr}"
        helper.txtStatus.text = item.order.gcoPayStatusName

        val ctx = helper.containerView.context
        // A colour is set in both branches so that a recycled row never keeps the other status
        // colour.
        if (item.order.payStatusIsPaid) {
            helper.txtStatus.setTextColor(ContextCompat.getColor(ctx, R.color.green))
        } else {
            helper.txtStatus.setTextColor(ContextCompat.getColor(ctx, R.color.red))
        }

        helper.txtTime.text = item.order.createTimeStr
    }
}
