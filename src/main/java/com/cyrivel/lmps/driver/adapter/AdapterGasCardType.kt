/*
 * Lists fuel card types with their image, their name, and whether each one can be applied for.
 * selectedPosition marks the single checked row, and convert compares it with each holder's layout
 * position to set the check mark and show the apply notice. selectedItem maps that index back to
 * the data, or to null.
 */
package com.cyrivel.lmps.driver.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.GlideApp
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.GasCardType

class AdapterGasCardType :
    BaseQuickAdapter<GasCardType, BaseQuickViewHolder>(R.layout.item_gas_card_type) {

    /**
     * -1 means nothing is selected. Callers set this index and must rebind the rows themselves.
     */
    var selectedPosition = -1

    /**
     * Null holder or item arguments make the bind a no-op.
     */
    override fun convert(helper: BaseQuickViewHolder?, item: GasCardType?) {
        helper ?: return
        item ?: return
        GlideApp.with(mContext).loadPath(item.image).placeholder(R.drawable.icon_card3)
            .into(helper.getView<ImageView>(R.id.imgGasCard))
        helper.getView<TextView>(R.id.txtName).text = item.name

        // The card layout's selected state is inverted relative to applicability: an applyable
        // type is unselected with an empty description, and any other type is selected and shows
        // unApplyableReason.
        if (item.isApplyable) {
            helper.getView<LinearLayout>(R.id.lytGasCard).isSelected = false
            helper.getView<TextView>(R.id.txtDesc).text = ""
        } else {
            helper.getView<LinearLayout>(R.id.lytGasCard).isSelected = true
            helper.getView<TextView>(R.id.txtDesc).text = item.unApplyableReason
        }

        helper.getView<ImageView>(R.id.imgCheck).isSelected =
            selectedPosition == helper.layoutPosition

        // The tip shows only on the selected row and only when applyNotice is non-empty; any other
        // row hides it, so recycled holders lose an old tip.
        if ((selectedPosition == helper.layoutPosition) && !TextUtils.isEmpty(item.applyNotice)) {
            helper.getView<LinearLayout>(R.id.lytTip).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.txtTip).text = item.applyNotice
        } else {
            helper.getView<LinearLayout>(R.id.lytTip).visibility = View.GONE
        }
    }

    /**
     * An index of -1, or one past the end after the data shrinks, yields null. For example, a
     * selectedPosition of 3 with 3 items returns null.
     */
    val selectedItem: GasCardType?
        get() = if (selectedPosition in 0 until data.size) data[selectedPosition] else null
}
