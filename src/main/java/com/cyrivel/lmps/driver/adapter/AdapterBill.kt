/*
 * Shows bills grouped under section headers: header rows show the section's header text, and item
 * rows show the fields of the section's bill item t.
 */
package com.cyrivel.lmps.driver.adapter

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.BillSection
import java.util.Calendar

/**
 * The null last argument starts the adapter with no data.
 */
class AdapterBill : BaseSectionQuickAdapter<BillSection, BaseViewHolder>(R.layout.item_bill, R.layout.item_bill_header, null) {

    /**
     * One Calendar instance is shared by every getDate call this adapter makes.
     */
    @JvmField
    val calendar: Calendar = Calendar.getInstance()

    override fun convertHead(holder: BaseViewHolder, section: BillSection) {
        holder.setText(R.id.txtHead, section.header)
    }

    override fun convert(holder: BaseViewHolder, section: BillSection) {
        holder.setText(R.id.txtDate, section.t.getDate(calendar))
            .setText(R.id.txtTime, section.t.timeStr)
            .setImageResource(R.id.imgType, section.t.typeImageResId)
            .setText(R.id.txtMoney, section.t.money)
            .setText(R.id.txtStatus, section.t.status)
            .setText(R.id.txtDesc, section.t.desc)
    }
}
