/*
 * Shows rebate records grouped under date headers in a sectioned list. Each record row is filled
 * from the Rebate carried by a RebateSection. Header rows show that section's header text.
 */
package com.cyrivel.lmps.driver.adapter

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.SectionEntity
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.Rebate
import com.cyrivel.lmps.driver.bean.RebateSection
import java.util.Calendar

class InvitedRebateRecordAdapter : BaseSectionQuickAdapter<SectionEntity<*>, BaseViewHolder>(R.layout.item_invited_rebate_record, R.layout.item_invited_rebate_record_header, null) {
    /**
     * A single Calendar is shared by every row and handed to getDate, rather than creating one per
     * bind.
     */
    val calendar = Calendar.getInstance()

    override fun convert(holder: BaseViewHolder?, item: SectionEntity<*>?) {
        // A null item returns before any text is set.
        val section = item as RebateSection? ?: return
        // The cast to Rebate in the first call is what lets the chained calls read timeStr,
        // moneyStr, status and reason.
        holder?.setText(R.id.txtDate, (section.t as Rebate).getDate(calendar))
                ?.setText(R.id.txtTime, section.t.timeStr)
                ?.setText(R.id.txtMoney, section.t.moneyStr)
                ?.setText(R.id.txtStatus, section.t.status)
                ?.setText(R.id.txtDesc, section.t.reason)
    }

    override fun convertHead(helper: BaseViewHolder, item: SectionEntity<*>?) {
        // A null item gives an empty header instead of stale text.
        val section = item as RebateSection?
        helper.setText(R.id.txtHead, section?.header ?: "")
    }
}
