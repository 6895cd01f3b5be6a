/*
 * Binds each DeliveryOrder to one list row: it fills the text fields, picks a status stamp, and
 * shows only the action buttons whose flag on the order is true. Each visible button is wired to
 * its own callback on listener. Rows are recycled, so every branch sets visibility one way or the
 * other; otherwise a row would keep the buttons of the order it showed before. The listener is
 * read when a tap happens, not when the row is bound, so it can be set or replaced after binding.
 */
package com.cyrivel.lmps.driver.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.DeliveryOrder
import kotlinx.android.synthetic.main.item_delivery_order.*

class AdapterDeliveryOrder : BaseQuickAdapter<DeliveryOrder, BaseQuickViewHolder>(R.layout.item_delivery_order) {

    // Stays null until the owner assigns it; while it is null, taps on the row or its buttons do
    // nothing because every call goes through ?.
    var listener: OrderActionListener? = null

    override fun convert(holder: BaseQuickViewHolder, item: DeliveryOrder) {
        with(holder) {
            lytDelivery.setOnClickListener { listener?.onDetail(item) }
            txtCompanyName.text = item.companyName
            txtState.text = item.status

            txtDeparture.text = item.departureArea
            txtDestination.text = item.destination
            txtDistance.text = item.distance
            txtGoodsDesc.text = item.goodsDesc
            txtPrice.text = item.freightStr

            // isComplete is checked first, so an order flagged both complete and closed shows the
            // complete stamp. An order with neither flag hides the image.
            when {
                item.isComplete -> {
                    imgStatus.visibility = View.VISIBLE
                    imgStatus.setImageResource(R.drawable.icon_have_complete)
                }
                item.isClosed -> {
                    imgStatus.visibility = View.VISIBLE
                    imgStatus.setImageResource(R.drawable.icon_have_closed)
                }
                else -> imgStatus.visibility = View.GONE
            }

            // The button bar's visibility depends only on isCanHandle. Each button below is shown
            // or hidden from its own flag, whatever isCanHandle is.
            val showBtnLyt = item.isCanHandle
            lytBtn.visibility = if (showBtnLyt) View.VISIBLE else View.GONE
            // The same pattern repeats for every button: show it and attach a fresh click handler
            // for this item, or hide it. Rebinding replaces the handler, so a tap always reports
            // the order now in the row.
            if (item.isCanCancel) {
                btnCancel.visibility = View.VISIBLE
                btnCancel.setOnClickListener { listener?.onCancel(item) }
            } else {
                btnCancel.visibility = View.GONE
            }
            if (item.isCanReadProcess) {
                btnReadProcess.visibility = View.VISIBLE
                btnReadProcess.setOnClickListener { listener?.onReadProcess(item) }
            } else {
                btnReadProcess.visibility = View.GONE
            }
            if (item.isCanConfirmLoad) {
                btnConfirmLoad.visibility = View.VISIBLE
                btnConfirmLoad.setOnClickListener { listener?.onConfirmLoad(item) }
            } else {
                btnConfirmLoad.visibility = View.GONE
            }
            if (item.isCanHaveLoad) {
                btnHaveLoad.visibility = View.VISIBLE
                btnHaveLoad.setOnClickListener { listener?.onHaveLoad(item) }
            } else {
                btnHaveLoad.visibility = View.GONE
            }
            if (item.isCanConfirmUnload) {
                btnConfirmUnload.visibility = View.VISIBLE
                btnConfirmUnload.setOnClickListener { listener?.onConfirmUnload(item) }
            } else {
                btnConfirmUnload.visibility = View.GONE
            }
            if (item.isCanAgencyFund) {
                btnAgencyFund.visibility = View.VISIBLE
                btnAgencyFund.setOnClickListener { listener?.onAgencyFund(item) }
            } else {
                btnAgencyFund.visibility = View.GONE
            }
            if (item.isCanUploadReceipt) {
                btnUploadReceipt.visibility = View.VISIBLE
                btnUploadReceipt.setOnClickListener { listener?.onUploadReceipt(item) }
            } else {
                btnUploadReceipt.visibility = View.GONE
            }

            if (item.isCanEvaluate) {
                btnEvaluate.visibility = View.VISIBLE
                btnEvaluate.setOnClickListener { listener?.onEvaluate(item) }
            } else {
                btnEvaluate.visibility = View.GONE
            }

            if (item.isCanDelete) {
                btnDelete.visibility = View.VISIBLE
                btnDelete.setOnClickListener { listener?.onDelete(item) }
            } else {
                btnDelete.visibility = View.GONE
            }
        }
    }

    // Has one callback per action button, plus onDetail for a tap on the whole row; each receives
    // the order bound to that row.
    interface OrderActionListener {

        fun onDetail(order: DeliveryOrder)

        fun onCancel(order: DeliveryOrder)

        fun onReadProcess(order: DeliveryOrder)

        fun onConfirmLoad(order: DeliveryOrder)

        fun onHaveLoad(order: DeliveryOrder)

        fun onConfirmUnload(order: DeliveryOrder)

        fun onAgencyFund(order: DeliveryOrder)

        fun onUploadReceipt(order: DeliveryOrder)

        fun onDelete(order: DeliveryOrder)

        fun onEvaluate(order: DeliveryOrder)
    }

}
