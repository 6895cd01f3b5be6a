/*
 * Renders gas card trades as cards showing product name, payer, usable station count, amount and
 * area, plus a status icon and a button labelled with the trade's status name. Only payable trades
 * (canPay true) get click handlers on the button and icon; other trades have both cleared. The
 * station-count button always gets a handler. Every handler is a TradeClickListener bound to this
 * adapter and the item, and TradeOrderListener defines the callbacks it reaches.
 */
package com.cyrivel.lmps.driver.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.GasCardTrade

import kotlinx.android.synthetic.main.item_trade_order.*

import unnamed.TradeClickListener

class AdapterTradeOrderList(var listener: TradeOrderListener?) :
        BaseQuickAdapter<GasCardTrade, BaseQuickViewHolder>(R.layout.item_trade_order) {

    override fun convert(holder: BaseQuickViewHolder, item: GasCardTrade) {
        holder.cardName.text = item.payerProduct?.name
        holder.txtReceiver.text = holder.containerView.context.getString(R.string.payer, item.payerName)
        holder.txtCanUsedStation.text = holder.containerView.context.getString(R.string.can_used_station, item.payerProduct?.enabledGasStationCount.toString())
        holder.txtAmount.text = item.amountStr
        holder.txtAreaName.text = item.payerProduct?.areaFullName
        // The check canPay == true treats null as false, so a null flag shows the done icon.
        holder.iconStatus.setImageResource(if (item.canPay == true) R.drawable.arrows_right_yellow else R.drawable.icon_done)

        holder.btnReceive.text = item.statusName

        // The first argument selects which click action the listener runs
        if (item.canPay == true) {
            holder.btnReceive.setOnClickListener(TradeClickListener(0, this, item))
            holder.iconStatus.setOnClickListener(TradeClickListener(1, this, item))
        } else {
            // Clearing is needed because holders are recycled. A row reused from a payable trade
            // would otherwise keep its old handlers.
            holder.btnReceive.setOnClickListener(null)
            holder.iconStatus.setOnClickListener(null)
        }

        holder.btnCanUsedStation.setOnClickListener(TradeClickListener(2, this, item))
    }

    interface TradeOrderListener {
        fun onReceiveClick(trade: GasCardTrade)
        fun onCanUsedStationClick(station: String)
    }
}
