/*
 * Shows each RespTruck as a row with a Glide-loaded truck image, its plate number, and its
 * type-and-length text.
 */
package com.cyrivel.lmps.driver.adapter


import app.GlideApp
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.response.RespTruck

import kotlinx.android.synthetic.main.item_truck.*

class AdapterTruck : BaseQuickAdapter<RespTruck, BaseQuickViewHolder>(R.layout.item_truck) {

    override fun convert(holder: BaseQuickViewHolder, item: RespTruck) {
        // The truck placeholder drawable shows until Glide delivers the image or if nothing loads.
        GlideApp.with(mContext)
                .load(item.truck.getImageUrl(false))
                .placeholder(R.drawable.icon_truck4)
                .into(holder.imgTruck)
        holder.txtPlateNumber.text = item.truck.plateNumber
        holder.txtDesc.text = item.truck.typeAndLength
    }
}
