/*
 * Binds member rows with the driver's portrait, name and account. Below these, one inflated
 * sub-view is added per truck and then one per gas card, all stacked inside lytDriverInfo. The
 * sub-views are rebuilt on every bind, so the container mirrors the lists of the item being shown.
 */
package com.cyrivel.lmps.driver.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.GlideApp
import app.image.load.transform.MemberPortraitTransformation
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.MiroroMember
import kotlinx.android.synthetic.main.item_miroro_member.*

class AdapterMiroroMember : BaseQuickAdapter<MiroroMember, BaseQuickViewHolder>(R.layout.item_miroro_member) {

    override fun convert(holder: BaseQuickViewHolder, item: MiroroMember) {
        GlideApp.with(mContext)
                .load(item.driver.portraitUrl)
                .placeholder(R.drawable.icon_default)
                .signature(MemberPortraitTransformation(item))
                .into(holder.imgPortrait)
        holder.txtDriverName.text = item.driver.name
        holder.txtPhoneNo.text = item.driver.account
        // Holders are recycled, so views added for a previous item must be cleared before this
        // item's trucks and cards are appended; otherwise rows would pile up.
        holder.lytDriverInfo.removeAllViews()
        item.trucks?.forEach {
            val truckInfoView = LayoutInflater.from(mContext).inflate(R.layout.layout_member_truck_info, null)
            // A truck with no type and length text hides both that label and the truck icon,
            // leaving only its plate number.
            if (TextUtils.isEmpty(it.typeAndLength)) {
                truckInfoView.findViewById<TextView>(R.id.txtTypeAndLength).visibility = View.GONE
                truckInfoView.findViewById<ImageView>(R.id.imgTruck).visibility = View.GONE
            } else {
                truckInfoView.findViewById<TextView>(R.id.txtTypeAndLength).text = it.typeAndLength
            }
            truckInfoView.findViewById<TextView>(R.id.txtPlateNumber).text = it.plateNumber
            holder.lytDriverInfo.addView(truckInfoView)
        }
        item.gasCards?.forEach { gasCard ->
            val gasCardInfo = LayoutInflater.from(mContext)
                    .inflate(R.layout.layout_member_gas_card_info, null)
            gasCardInfo.findViewById<TextView>(R.id.txtCardNo).text = gasCard.number
            holder.lytDriverInfo.addView(gasCardInfo)
        }
    }

}
