/*
 * Lists e-gas cards with a balance and a checkbox, checking the row at selectedPosition.
 * selectedRecord reads back the card at that position.
 */
package com.cyrivel.lmps.driver.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.response.RespEGasCardRecord
import kotlinx.android.synthetic.main.item_e_gas_card.*

class AdapterEGasCards : BaseQuickAdapter<RespEGasCardRecord, BaseQuickViewHolder>(R.layout.item_e_gas_card) {

    // Starts at 0, so the first card is checked by default. Assigning a new value does not redraw
    // the rows.
    var selectedPosition = 0

    override fun convert(helper: BaseQuickViewHolder, item: RespEGasCardRecord) {
        with(helper) {
            txtName.text = item.name
            txtECardBalance.text = item.balanceStr
            checkboxECard.isChecked = selectedPosition == layoutPosition
            iconCard.setImageResource(item.iconRes)
        }
    }

    // Computed on each read from the current list and selectedPosition, so it follows any change
    // to either. It is nullable, so callers must handle the case where there is no card at that
    // position.
    val selectedRecord: RespEGasCardRecord? get() = getItem(selectedPosition)
}
