/*
 * Shows three kinds of fuel-card order rows in one layout. The order's type picks the branch, and
 * the item is cast to the matching class. A normal order hides the description; a refund shows its
 * reason and colors the status by audit state; a transfer shows a fixed label, the payee phone and
 * a transfer icon. An item whose class does not match its type leaves the row unbound.
 */
package com.cyrivel.lmps.driver.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.OrderInterf
import com.cyrivel.lmps.driver.bean.OrderType
import com.cyrivel.lmps.driver.bean.RefundOrder
import com.cyrivel.lmps.driver.bean.response.EGasCardOrderLiResp
import com.cyrivel.lmps.driver.bean.response.RespTransferRecord
import kotlinx.android.synthetic.main.item_e_gas_card_order.*
import androidx.core.content.ContextCompat

class AdapterEGasCardOrderRecord : BaseQuickAdapter<OrderInterf, BaseQuickViewHolder>(R.layout.item_e_gas_card_order) {

    override fun convert(helper: BaseQuickViewHolder, item: OrderInterf?) {
        // The safe cast as? yields null on a type mismatch, and let then skips the binding.
        when (item?.type) {
            // Only this branch hides txtDesc; the other two always show it.
            OrderType.NORMAL_ORDER -> (item as? EGasCardOrderLiResp)?.let {
                with(helper) {
                    txtStatus.text = it.statusName
                    txtMoney.text = it.amountRecord
                    txtTime.text = it.date
                    txtStationAndType.text = it.stationAndType
                    txtDesc.visibility = View.GONE
                }
            }
            OrderType.REFUND_ORDER -> (item as? RefundOrder)?.let {
                with(helper) {
                    txtStatus.text = it.statusName
                    txtMoney.text = it.amountStr
                    txtDesc.text = it.reason
                    txtDesc.visibility = View.VISIBLE
                    txtTime.text = it.timeRecordStr
                    txtStationAndType.text = it.gasStationName
                    val ctx = containerView.context
                    // A refund still under audit gets the secondary color; every other refund gets
                    // light gray. Only refund rows set this color.
                    if (it.isAuditing) {
                        helper.txtStatus.setTextColor(ContextCompat.getColor(ctx, R.color.secondary_color))
                    } else {
                        helper.txtStatus.setTextColor(ContextCompat.getColor(ctx, R.color.text_color_light_gray))
                    }
                }
            }
            OrderType.TRANSFER_ORDER -> (item as? RespTransferRecord)?.let {
                with(helper) {
                    txtStatus.text = it.gctStatusName
                    txtMoney.text = it.amountStr
                    // This fixed label replaces the reason line that refund rows use.
                    txtDesc.text = "油费转让"
                    txtDesc.visibility = View.VISIBLE
                    txtTime.text = it.timeRecordStr
                    // The receiver_ string resource is formatted with the payee's phone number.
                    txtStationAndType.text = containerView.context.getString(R.string.receiver_, it.gctPayeePhone)
                    // imgType is set only in this branch; normal and refund rows do not touch it.
                    helper.imgType.setImageResource(R.drawable.icon_transfer_record)
                }
            }
            // A null item gives a null type, so nothing is bound.
            null -> {}
        }
    }

}
