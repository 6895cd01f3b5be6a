/*
 * Renders orders waiting for a response as cards with company, status, route, distance, goods and
 * freight text. The card itself and up to three buttons (delete, reject, accept) get
 * OrderClickListener handlers tagged 0 to 3. OrderActionListener declares one callback for the
 * card and one for each button. Each button is shown only when the order's matching flag is set,
 * and the whole button area only when the order can be handled.
 */
package com.cyrivel.lmps.driver.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.WaitAcceptOrder

import kotlinx.android.synthetic.main.item_wait_accept_order.*

import unnamed.OrderClickListener

class AdapterWaitAcceptOrder : BaseQuickAdapter<WaitAcceptOrder, BaseQuickViewHolder>(R.layout.item_wait_accept_order) {

    /**
     * Receives order actions. It stays null until a caller assigns it.
     */
    var listener: OrderActionListener? = null

    override fun convert(holder: BaseQuickViewHolder, item: WaitAcceptOrder) {
        // The first argument selects which click action the listener runs
        holder.lytOrder.setOnClickListener(OrderClickListener(0, this, item))
        holder.txtCompanyName.text = item.companyName
        holder.txtState.text = item.status
        holder.txtDeparture.text = item.departureArea
        holder.txtDestination.text = item.destination
        holder.txtDistance.text = item.distance
        holder.txtGoodsDesc.text = item.goodsDesc
        holder.txtPrice.text = item.freightStr

        // Hiding lytBtn removes the whole button area when the order cannot be handled, whatever
        // the three per-button flags below say.
        holder.lytBtn.visibility = if (item.isCanHandle) View.VISIBLE else View.GONE

        if (item.isCanDelete) {
            holder.btnDelete.visibility = View.VISIBLE
            holder.btnDelete.setOnClickListener(OrderClickListener(1, this, item))
        } else {
            // A hidden button may keep a listener from an earlier bind on a recycled holder, but
            // while GONE it cannot be clicked.
            holder.btnDelete.visibility = View.GONE
        }

        if (item.isCanReject) {
            holder.btnReject.visibility = View.VISIBLE
            holder.btnReject.setOnClickListener(OrderClickListener(2, this, item))
        } else {
            holder.btnReject.visibility = View.GONE
        }

        if (item.isCanAccept) {
            holder.btnAccept.visibility = View.VISIBLE
            holder.btnAccept.setOnClickListener(OrderClickListener(3, this, item))
        } else {
            holder.btnAccept.visibility = View.GONE
        }
    }

    interface OrderActionListener {
        fun onOrderClick(order: WaitAcceptOrder)
        fun onDeleteClick(order: WaitAcceptOrder)
        fun onRejectClick(order: WaitAcceptOrder)
        fun onAcceptClick(order: WaitAcceptOrder)
    }
}
