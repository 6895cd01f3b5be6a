/*
 * Shows fuel card recharge records grouped under section headers. Header rows get only their
 * header text, and record rows read every field from the section's wrapped record t. The list
 * starts with null data, to be filled later.
 */
package com.cyrivel.lmps.driver.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.GasCardRechargeRecordSection
import java.util.Calendar

class AdapterGasCardRechargeRecord :
    BaseSectionQuickAdapter<GasCardRechargeRecordSection, BaseQuickViewHolder>(
        R.layout.item_gas_card_recharge_record,
        R.layout.item_gas_card_recharge_record_header,
        null
    ) {

    /**
     * A single Calendar is created once and handed to every record row's getDate call, instead of
     * one being made on each bind.
     */
    val calendar: Calendar = Calendar.getInstance()

    /**
     * Header rows show only the section's header string and none of the record fields.
     */
    override fun convertHead(holder: BaseQuickViewHolder, item: GasCardRechargeRecordSection) {
        holder.getView<TextView>(R.id.txtHead).text = item.header
    }

    /**
     * Record rows take order number, time, amount, icon, comment and status from item.t.
     */
    override fun convert(helper: BaseQuickViewHolder, item: GasCardRechargeRecordSection) {
        helper.getView<TextView>(R.id.txtOrderNo).text = item.t.uuid
        helper.getView<TextView>(R.id.txtTime).text = item.t.getDate(calendar)
        helper.getView<TextView>(R.id.txtMoney).text = item.t.amountStr
        helper.getView<ImageView>(R.id.imgGas).setImageResource(item.t.iconRes)
        helper.getView<TextView>(R.id.txtDesc).text = item.t.comment
        helper.getView<TextView>(R.id.txtStatus).text = item.t.status
    }
}
