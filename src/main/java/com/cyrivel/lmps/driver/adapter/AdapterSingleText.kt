/*
 * Lists Type values as text rows and marks one row by setting isSelected on its text view.
 * setDataWithSelection replaces the data and picks the selected row by matching names. Each row's
 * click goes to a SingleTextClickListener that holds this adapter, the row position and the item.
 */
package com.cyrivel.lmps.driver.adapter

import app.ui.adapter.SingleTextClickListener

import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.Type

import kotlinx.android.synthetic.main.item_text.*

class AdapterSingleText : BaseQuickAdapter<Type, BaseQuickViewHolder>(R.layout.item_text) {

    @JvmField
    var listener: TypeSelectListener? = null

    // -1 stands for no selection and is what setDataWithSelection leaves when no name matches.
    @JvmField
    var selectedPosition: Int = -1

    override fun convert(holder: BaseQuickViewHolder, item: Type?) {
        // The position is captured at bind time, and the click listener keeps that value until the
        // row is bound again.
        val position = holder.adapterPosition
        holder.txtContent.text = item?.name
        holder.txtContent.isSelected = selectedPosition == position
        holder.txtContent.setOnClickListener(SingleTextClickListener(this, position, item))
    }

    // Finds the first Type whose name equals selectedTypeName. For example, names [A, B, B] with
    // "B" give 1, and no match gives -1.
    fun setDataWithSelection(data: List<Type>, selectedTypeName: String) {
        super.setNewData(data)
        var position = -1
        for ((index, type) in data.withIndex()) {
            if (type.name == selectedTypeName)  {
                position = index
                break
            }
        }

        selectedPosition = position
    }

    interface TypeSelectListener {
        fun onTypeSelected(type: Type)
    }
}
