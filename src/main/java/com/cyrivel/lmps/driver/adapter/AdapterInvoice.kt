/*
 * Shows invoice application records and order records in one shared row layout, choosing the
 * fields, the amount label and the click callback by each item's runtime type. Both kinds go
 * through InvoiceListener, which is given to the constructor and can't be null.
 */
package com.cyrivel.lmps.driver.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.InvoiceInterf
import com.cyrivel.lmps.driver.bean.response.RespInvoiceListRecord
import com.cyrivel.lmps.driver.bean.response.RespInvoiceOrderListRecord
import kotlinx.android.synthetic.main.item_invoice.*

class AdapterInvoice(private val listener: InvoiceListener)
        : BaseQuickAdapter<InvoiceInterf, BaseQuickViewHolder>(R.layout.item_invoice) {

    @Suppress("DEPRECATION")
    override fun convert(holder: BaseQuickViewHolder, item: InvoiceInterf?) {
        // Items that are neither record type, including null, leave the row as it was last bound.
        if (item is RespInvoiceListRecord) {
            holder.txtInvoiceNo.text = item.relationUuid
            holder.txtAmount.text = item.amountStrY
            holder.txtTime.text = item.iaApplyTimeStr
            holder.txtStatus.text = item.iaApplyStatusName
            holder.labelAmo.text = holder.containerView.context.getString(R.string.invoice_amo_)

            // The click listener is set again on each bind so that it always passes this row's
            // current record.
            holder.containerView.setOnClickListener { listener.onInvoiceClick(item) }
        } else if (item is RespInvoiceOrderListRecord) {
            holder.txtInvoiceNo.text = item.orderUUID
            holder.txtAmount.text = item.amountStrY
            holder.txtTime.text = item.payTimeStr
            // The status is cleared because orders have no status and a recycled row may still
            // show an invoice status.
            holder.txtStatus.text = ""
            holder.labelAmo.text = holder.containerView.context.getString(R.string.order_amo_)
            holder.containerView.setOnClickListener { listener.onOrderClick(item) }
        }
    }

    // Has one callback for each record type, matching the two branches in convert.
    interface InvoiceListener {
        fun onInvoiceClick(invoice: RespInvoiceListRecord)
        fun onOrderClick(order: RespInvoiceOrderListRecord)
    }
}
