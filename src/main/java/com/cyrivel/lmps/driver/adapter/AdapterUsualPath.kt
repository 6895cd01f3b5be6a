/*
 * Lists saved routes, showing departure and destination text with a delete button on each row. The
 * button's click goes to a UsualPathClickListener made from this adapter and the holder.
 * UsualPathListener declares the delete callback, which takes a position.
 */
package com.cyrivel.lmps.driver.adapter

import app.ui.adapter.UsualPathClickListener

import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.UsualPath

import kotlinx.android.synthetic.main.item_usual_path.*

class AdapterUsualPath : BaseQuickAdapter<UsualPath, BaseQuickViewHolder>(R.layout.item_usual_path) {

    @JvmField
    var listener: UsualPathListener? = null

    override fun convert(holder: BaseQuickViewHolder, item: UsualPath) {
        holder.txtDepartureArea.text = item.departureArea
        holder.txtDestination.text = item.destinationArea
        // Each bind creates a new listener, replacing any left on a recycled row.
        holder.btnDelete.setOnClickListener(UsualPathClickListener(this, holder))
    }

    interface UsualPathListener {
        fun onDeleteClick(position: Int)
    }
}
