/*
 * Shows e-gas-card operation records as a sectioned list: header entries show a title, and data
 * entries show the wrapped record's fields and icon.
 */
package com.cyrivel.lmps.driver.adapter

import app.GlideApp
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.EGasCardOptSection
import kotlinx.android.synthetic.main.item_e_gas_card_opt_record.*
import kotlinx.android.synthetic.main.item_gas_card_recharge_record_header.*

class AdapterEGasCardOptRecord : BaseSectionQuickAdapter<EGasCardOptSection, BaseQuickViewHolder>(R.layout.item_e_gas_card_opt_record, R.layout.item_gas_card_recharge_record_header, null) {

    // Data rows carry their record in t; if the item or t is null, the row is left as it is.
    override fun convert(helper: BaseQuickViewHolder, item: EGasCardOptSection?) {
        item?.t?.let {
            with(helper) {
                it.run {
                    txtOrderNo.text = title
                    txtMoney.text = amountStr
                    txtStatus.text = description
                    txtTime.text = date
                    // Glide loads iconUrl asynchronously into imgGas, using the adapter's context.
                    GlideApp.with(mContext).load(iconUrl).into(imgGas)
                }
            }
        }
    }

    // If entity is null, the header text is set to null and the row is blank.
    override fun convertHead(helper: BaseQuickViewHolder, entity: EGasCardOptSection?) {
        helper.txtHead.text = entity?.header
    }
}
