/*
 * Binds a list of oil prices where one row is selected at a time. Tapping a row records its
 * position, tells listener the oil name and position, and redraws every row so only the new one
 * shows as selected. showDiscount switches between two layouts: one shows a discount price with
 * the station and local prices struck through, the other shows no discount price.
 */
package com.cyrivel.lmps.driver.adapter

import android.graphics.Paint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.response.RespGasStation
import kotlinx.android.synthetic.main.item_oil_price.*

class AdapterOilPrice : BaseQuickAdapter<RespGasStation.OilPrice, BaseQuickViewHolder>(R.layout.item_oil_price) {

    // Starts at 0, so the first row shows as selected before any tap.
    var selectedPosition: Int = 0
    @JvmField
    var listener: OnOilSelectListener? = null
    var showDiscount = true

    override fun convert(holder: BaseQuickViewHolder, item: RespGasStation.OilPrice) {
        holder.containerView.isSelected = selectedPosition == holder.layoutPosition
        holder.txtOilType.text = item.oilName
        if (showDiscount) {
            holder.txtDiscountPrice.text = item.oilDiscountPriceStr
            holder.txtStationPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            holder.txtLocalPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        } else {
            holder.txtDiscountPrice.text = ""
            holder.txtStationPrice.paintFlags = Paint.ANTI_ALIAS_FLAG
            holder.txtStationPrice.setTextColor(androidx.core.content.ContextCompat.getColor(holder.containerView.context, R.color.text_color_default))
            holder.txtLocalPrice.paintFlags = Paint.ANTI_ALIAS_FLAG
        }
        holder.txtStationPrice.text = item.oilPriceStr
        holder.txtLocalPrice.text = item.oilBasePriceStr

        holder.containerView.setOnClickListener {
            selectedPosition = holder.layoutPosition
            listener?.onOilSelected(item.oilName, holder.layoutPosition)
            // A full refresh is needed because the previously selected row must also rebind to
            // clear its selected state.
            notifyDataSetChanged()
        }
    }

    interface OnOilSelectListener {

        fun onOilSelected(oilName: String, position: Int)

    }

}
