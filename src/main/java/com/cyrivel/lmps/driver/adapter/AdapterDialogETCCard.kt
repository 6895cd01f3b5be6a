/*
 * Shows ETC cards using the gas-card dialog row layout, with the row whose layout position equals
 * selectedPosition marked selected. Changing selectedPosition does not redraw anything; the owner
 * must refresh the rows.
 */
package com.cyrivel.lmps.driver.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.ETCCard
import kotlinx.android.synthetic.main.item_dialog_gas_card.*

class AdapterDialogETCCard(data: MutableList<ETCCard>?) :
        BaseQuickAdapter<ETCCard, BaseQuickViewHolder>(R.layout.item_dialog_gas_card, data) {

    // -1 matches no layout position, so no row starts selected.
    var selectedPosition: Int = -1

    override fun convert(helper: BaseQuickViewHolder, item: ETCCard) {
        with(helper) {
            lytCard.isSelected = selectedPosition == layoutPosition
            txtCardNo.text = item.number
            txtPlateNumber.text = item.plateNumber
        }
    }

}
