/*
 * Lists gas stations for confirmation, with a single checked row. Tapping a row moves the
 * selection and rebinds the list so only that row stays checked.
 */
package com.cyrivel.lmps.driver.adapter

import android.widget.CheckBox
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.response.RespGasStation

class AdapterDialogStation : BaseQuickAdapter<RespGasStation.Station, BaseQuickViewHolder>(R.layout.item_station_confirm) {

    @JvmField
    var selectedPosition = 0

    override fun convert(helper: BaseQuickViewHolder, item: RespGasStation.Station) {
        helper.containerView.findViewById<TextView>(R.id.txtStationName)?.text = item.name
        helper.containerView.findViewById<TextView>(R.id.txtAddress)?.text = item.fullAddress
        helper.containerView.findViewById<TextView>(R.id.txtDistance)?.text = item.distanceStr
        // Each view lookup is null-safe, so a view missing from the layout is skipped and does not
        // cause a crash.
        helper.containerView.findViewById<CheckBox>(R.id.checkbox)?.isChecked = selectedPosition == helper.layoutPosition
        // Tapping a row makes it the selected station
        helper.containerView.setOnClickListener {
            // layoutPosition is read inside the click handler, so it is the row's position at tap
            // time, not at bind time. The full refresh clears the old checkbox.
            selectedPosition = helper.layoutPosition
            notifyDataSetChanged()
        }
    }
}
