/*
 * Shows a list of strings in which the row at selectedPosition is marked selected, and -1 means
 * none. No click handling is bound here, so callers must set selectedPosition and refresh the list
 * themselves.
 */
package com.cyrivel.lmps.driver.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrivel.lmps.driver.R
import kotlinx.android.synthetic.main.item_single_choice.*

class AdapterSingleChoice(data: List<String>?) : BaseQuickAdapter<String, BaseQuickViewHolder>(R.layout.item_single_choice, data) {

    var selectedPosition = -1

    override fun convert(holder: BaseQuickViewHolder, item: String) {
        holder.txtName.isSelected = selectedPosition == holder.layoutPosition
        holder.txtName.text = item
    }

}
