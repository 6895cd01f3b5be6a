/*
 * Fills a sectioned recharge record list in which header sections show their header text through
 * convertHead, and record sections show time, type icon, money, status, card number and order
 * number from the wrapped record t. One Calendar is created with the adapter and given to every
 * date lookup rather than being made for each row.
 */
package com.cyrivel.lmps.driver.adapter

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.RechargeRecordSection
import java.util.Calendar

/**
 * 会员充值记录列表适配器
 */
class AdapterMemberRechargeRecord : BaseSectionQuickAdapter<RechargeRecordSection, BaseViewHolder>
(R.layout.item_member_recharge_record, R.layout.item_member_recharge_record_header, null) {

    /**
     * A single instance is shared by every bind, so its state carries from one getDate call to the
     * next.
     */
    val calendar = Calendar.getInstance()

    override fun convert(
            helper: BaseViewHolder,
            item: RechargeRecordSection) {
        // The setters chain because each one returns the holder.
        helper
                .setText(R.id.txtTime, item.t.getDate(calendar))
                .setImageResource(R.id.imgType, item.t.iconRes)
                .setText(R.id.txtMoney, item.t.money)
                .setText(R.id.txtStatus, item.t.status)
                .setText(R.id.txtCardNo, "卡号:${item.t.cardNo}")
                .setText(R.id.txtOrderNo, item.t.uuid)
    }

    /**
     * Header rows show only the section's header text.
     */
    override fun convertHead(holder: BaseViewHolder, item: RechargeRecordSection) {
        holder.setText(R.id.txtHead, item.header)
    }

}
