/*
 * Shows pairs of strings in grid cells, with the first as the name and the second as the
 * description, and marks the cell at selectedPosition with a check tag. Each cell's click goes to
 * a SingleChoiceClickListener built from this adapter and the holder. GridSelectListener is the
 * callback for receivers of a chosen position.
 */
package com.cyrivel.lmps.driver.adapter

import android.view.View

import app.ui.adapter.SingleChoiceClickListener

import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrivel.lmps.driver.R

import kotlinx.android.synthetic.main.item_grid_single_choice.*

class AdapterSingleChoiceGrid : BaseQuickAdapter<Pair<String, String>, BaseQuickViewHolder>(R.layout.item_grid_single_choice) {
    // Null means no cell is marked. convert compares this against layoutPosition, so a change only
    // shows once the rows are bound again.
    var selectedPosition: Int? = null
    @JvmField
    var listener: GridSelectListener? = null

    override fun convert(holder: BaseQuickViewHolder, item: Pair<String, String>) {
        holder.txtName.text = getItem(holder.layoutPosition)?.first
        holder.textDesc.text = getItem(holder.layoutPosition)?.second
        holder.checkTag.visibility =
                if (selectedPosition != null && holder.layoutPosition == selectedPosition)
                    View.VISIBLE
                else
                    View.GONE
        holder.containerView.setOnClickListener(SingleChoiceClickListener(this, holder))
    }

    interface GridSelectListener {
        fun onPositionSelected(position: Int)
    }
}
