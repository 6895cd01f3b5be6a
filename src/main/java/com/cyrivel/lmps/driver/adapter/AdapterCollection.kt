/*
 * Shows collected logistics companies. Each row loads the company image, with icon_default as the
 * placeholder while it loads, and shows the name, the evaluation star rating with its text, and
 * the order count.
 */
package com.cyrivel.lmps.driver.adapter

import android.widget.RatingBar
import android.widget.TextView
import app.GlideApp
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.LogisticsCompanyInfo
import de.hdodenhof.circleimageview.CircleImageView

class AdapterCollection : BaseQuickAdapter<LogisticsCompanyInfo, BaseQuickViewHolder>(R.layout.item_collection) {

    override fun convert(holder: BaseQuickViewHolder, info: LogisticsCompanyInfo) {
        GlideApp.with(mContext)
            .load(info.logisticsCompany.getCompanyImageUrl(false))
            .placeholder(R.drawable.icon_default)
            .into(holder.containerView.findViewById<CircleImageView>(R.id.imgCompany))

        holder.containerView.findViewById<TextView>(R.id.txtCompany).text = info.logisticsCompany.name
        holder.containerView.findViewById<RatingBar>(R.id.ratingEvaluation).rating = info.logisticsEvaluation.scoreStar
        holder.containerView.findViewById<TextView>(R.id.txtEvaluation).text = info.logisticsEvaluation.scoreStarStr
        // orderSum is passed as the format argument of int_sheet, so that string resource decides
        // how the count reads.
        holder.containerView.findViewById<TextView>(R.id.txtOrderSum).text = mContext.getString(R.string.int_sheet, info.logisticsEvaluation.orderSum)
    }
}
