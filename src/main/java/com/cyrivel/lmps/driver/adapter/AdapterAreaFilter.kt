/*
 * Lists areas by name and highlights one: the row whose layout position equals selectedPosition
 * gets the primary color, and every other row gets the default text color.
 */
package com.cyrivel.lmps.driver.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.Area

class AdapterAreaFilter : BaseQuickAdapter<Area, BaseQuickViewHolder>(R.layout.item_area_filter) {

    /**
     * -1 matches no layout position, so no row is highlighted. Changing it recolors nothing until
     * the affected rows are bound again.
     */
    @JvmField
    var selectedPosition = -1

    override fun convert(holder: BaseQuickViewHolder, area: Area) {
        holder.containerView.findViewById<TextView>(R.id.txtValue).text = area.name
        if (holder.layoutPosition == selectedPosition)
            holder.containerView.findViewById<TextView>(R.id.txtValue).setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
        else
            holder.containerView.findViewById<TextView>(R.id.txtValue).setTextColor(ContextCompat.getColor(mContext, R.color.text_color_default))
    }
}
