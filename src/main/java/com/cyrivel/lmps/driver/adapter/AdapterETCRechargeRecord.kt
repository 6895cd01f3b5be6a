/*
 * Shows ETC recharge records grouped under section headers. Header entries use the head layout and
 * show their header text. Record entries show the date, time, yen amount and status taken from the
 * wrapped record in t.
 */
package com.cyrivel.lmps.driver.adapter

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.ETCRechargeRecordSection
import java.util.Calendar

class AdapterETCRechargeRecord :
        BaseSectionQuickAdapter<ETCRechargeRecordSection, BaseViewHolder>(R.layout.item_etc_recharge_record, R.layout.item_etc_recharge_record_head, null) {

    /**
     * One Calendar is created with the adapter and passed to every getDate call, instead of one
     * per bind.
     */
    val calendar: Calendar = Calendar.getInstance()

    override fun convert(helper: BaseViewHolder, item: ETCRechargeRecordSection) {
        helper.setText(R.id.txtDate, item.t.getDate(calendar))
        helper.setText(R.id.txtTime, item.t.timeStr)
        helper.setText(R.id.txtMoney, "¥${item.t.money}")
        helper.setText(R.id.txtStatus, item.t.status)
    }

    override fun convertHead(helper: BaseViewHolder, item: ETCRechargeRecordSection) {
        helper.setText(R.id.txtHead, item.header)
    }
}
