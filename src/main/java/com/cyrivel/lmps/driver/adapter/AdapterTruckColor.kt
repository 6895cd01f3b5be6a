/*
 * Lists truck colours, each shown as a swatch drawn from the colour's value string plus its name.
 * The row layout is marked selected when its position equals selectedPosition.
 */
package com.cyrivel.lmps.driver.adapter

import android.graphics.Color

import b.a.a.a.shape.ColorSwatchDrawable

import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.TruckColor

import kotlinx.android.synthetic.main.item_truck_color.*

class AdapterTruckColor(items: List<TruckColor>) :
        BaseQuickAdapter<TruckColor, BaseQuickViewHolder>(R.layout.item_truck_color, items) {

    // -1 selects nothing. convert compares this against layoutPosition, so a change shows once
    // rows are rebound.
    var selectedPosition = -1

    override fun convert(holder: BaseQuickViewHolder, item: TruckColor) {
        holder.lytColor.let {
            it.isSelected = selectedPosition == holder.layoutPosition
        }
        holder.viewColor.let {
            // Color.parseColor throws IllegalArgumentException for any value it cannot parse, such
            // as text that is neither "#RRGGBB" nor a known colour name.
            val colorSwatch = ColorSwatchDrawable(Color.parseColor(item.value))
            it.setBackgroundDrawable(colorSwatch)
        }
        holder.txtColor.text = item.name
    }
}
