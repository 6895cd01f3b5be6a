package com.cyrivel.lmps.driver.adapter

import b.d.a.r_2

import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.response.RespTruck

import kotlinx.android.synthetic.main.item_truck.*

class AdapterTruck : BaseQuickAdapter<RespTruck, BaseQuickViewHolder>(R.layout.item_truck) {

    // item.truck is used without a null check, so every RespTruck bound here needs a truck.
    override fun convert(holder: BaseQuickViewHolder, item: RespTruck) {
        r_2.n(mContext)
                .v(item.truck.getImageUrl(false))
                .p(R.drawable.icon_truck4)
                .E(holder.imgTruck)
        holder.txtPlateNumber.text = item.truck.plateNumber
        holder.txtDesc.text = item.truck.typeAndLength
    }
}
