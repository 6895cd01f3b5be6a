/*
 * Shows a company's gas cards, each with a collapsible function bar. Expanded rows are tracked by
 * adapter position in expandedPositions. The more-functions button toggles its row's entry and
 * asks for a rebind, and convert reads the list to show the bar and select the button. The pay,
 * transfer and payment-detail buttons appear only when the card's flags allow them, and every tap
 * goes to the listener with the card or its card number.
 */
package com.cyrivel.lmps.driver.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.CompanyCard

class AdapterCompanyGasCard(listener: CompanyGasCardListener) : BaseQuickAdapter<CompanyCard, BaseQuickViewHolder>(R.layout.item_company_gas_card) {

    /**
     * Nullable even though the constructor argument is not, so it can be replaced or cleared
     * later. Taps do nothing while it is null.
     */
    @JvmField
    var listener: CompanyGasCardListener? = null
    /**
     * Holds positions, not card identities, so after items are inserted, removed or moved the
     * expanded state stays with whichever card sits at those positions.
     */
    @JvmField
    val expandedPositions = ArrayList<Int>()

    init {
        this.listener = listener
    }

    override fun convert(holder: BaseQuickViewHolder, card: CompanyCard) {

        holder.containerView.findViewById<TextView>(R.id.cardTypeName).text = card.name
        holder.containerView.findViewById<TextView>(R.id.txtCardNo).text = card.gcCardNo
        holder.containerView.findViewById<TextView>(R.id.txtBalance).text = card.balanceStr

        holder.containerView.findViewById<ViewGroup>(R.id.lytFuncBar).visibility =
            if (expandedPositions.contains(holder.adapterPosition)) View.VISIBLE else View.GONE
        // gasStationList reports the whole card through onCardSelected, while the btnQrCode button
        // reports only the card number through onGasStationsClick.
        holder.containerView.findViewById<TextView>(R.id.gasStationList)
            .setOnClickListener { listener?.onCardSelected(card) }
        holder.containerView.findViewById<TextView>(R.id.btnMoreFunc).isSelected =
            expandedPositions.contains(holder.adapterPosition)
        holder.containerView.findViewById<TextView>(R.id.btnMoreFunc)
            .setOnClickListener {
                // expand or collapse the function bar of this item
                val position = holder.adapterPosition
                // In Kotlin, remove takes the element and not an index, so this drops the position
                // value itself from the list.
                if (expandedPositions.contains(position)) expandedPositions.remove(position) else expandedPositions.add(position)
                // Rebinds only this row, so convert runs again and reads the updated list.
                notifyItemChanged(position)
            }

        if (card.showPay) {
            holder.containerView.findViewById<TextView>(R.id.btnQrCode).visibility = View.VISIBLE
            holder.containerView.findViewById<TextView>(R.id.btnQrCode)
                .setOnClickListener { listener?.onGasStationsClick(card.gcCardNo) }
        } else {
            holder.containerView.findViewById<TextView>(R.id.btnQrCode).visibility = View.GONE
        }

        // Transfer is offered only with a positive balance. A zero or negative balance hides it
        // even when showTransfer is set.
        if (card.showTransfer && card.balance > 0) {
            holder.containerView.findViewById<TextView>(R.id.btnTransfer).visibility = View.VISIBLE
            holder.containerView.findViewById<TextView>(R.id.btnTransfer)
                .setOnClickListener { listener?.onTransferClick(card.gcCardNo) }
        } else {
            holder.containerView.findViewById<TextView>(R.id.btnTransfer).visibility = View.GONE
        }

        if (card.showPayDetail) {
            holder.containerView.findViewById<TextView>(R.id.btnOrderDetail).visibility = View.VISIBLE
            holder.containerView.findViewById<TextView>(R.id.btnOrderDetail)
                .setOnClickListener { listener?.onCardDetailClick(card.gcCardNo) }
            // With payment detail, tapping the whole card opens the detail like the detail button
            // does. Otherwise the click listener is removed, so taps do nothing.
            holder.containerView.setOnClickListener { listener?.onCardDetailClick(card.gcCardNo) }
        } else {
            holder.containerView.findViewById<TextView>(R.id.btnOrderDetail).visibility = View.GONE
            holder.containerView.setOnClickListener(null)
        }
    }

    interface CompanyGasCardListener {
        fun onGasStationsClick(cardNo: String)

        fun onCardSelected(card: CompanyCard)

        fun onCardDetailClick(cardNo: String)

        fun onTransferClick(cardNo: String)
    }
}
