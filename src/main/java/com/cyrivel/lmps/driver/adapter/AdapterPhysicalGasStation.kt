/*
 * Binds gas station rows with name, address, the distance text on the navigate button, and the
 * base price of the first oil price whose oilType is 0.
 */
package com.cyrivel.lmps.driver.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.response.RespGasStation
import kotlinx.android.synthetic.main.item_physical_gas_station.*

class AdapterPhysicalGasStation : BaseQuickAdapter<RespGasStation.Station, BaseQuickViewHolder>(R.layout.item_physical_gas_station) {

    override fun convert(holder: BaseQuickViewHolder, item: RespGasStation.Station?) {
        item?.apply {
            holder.txtName.text = name
            holder.txtAddress.text = fullAddress
            // first throws when no price has oilType 0, and ?: covers a null list or null price
            // string, so both cases show the same fallback text.
            try {
                holder.txtDiscountPrice.text = oilPrices?.first { it.oilType == 0 }?.oilBasePriceStr
                        ?: "暂无价格"
            } catch (e: Exception) {
                holder.txtDiscountPrice.text = "暂无价格"
            }
            holder.btnNavigate.text = distanceStr
        }
    }

}
