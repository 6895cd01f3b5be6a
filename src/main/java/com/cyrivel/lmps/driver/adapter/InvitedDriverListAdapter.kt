/*
 * Binds one invited driver per list row, showing their portrait, name and phone, rating, order
 * count and recharge totals. A recent-recharge block appears only when the driver's total recharge
 * is positive. Taps on the record area go to whatever listener the owning screen has set. Items
 * arrive typed as Any and are cast to InvitedDriver before binding.
 */
package com.cyrivel.lmps.driver.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import app.GlideApp
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.InvitedDriver
import de.hdodenhof.circleimageview.CircleImageView

class InvitedDriverListAdapter : BaseQuickAdapter<Any, BaseQuickViewHolder>(R.layout.item_invited_driver) {

    /**
     * Optional callback for record taps, settable at any time because it is read only when a tap
     * happens.
     */
    var recordClickListener: OnRecordClickListener? = null

    override fun convert(holder: BaseQuickViewHolder?, item: Any?) {
        // A null holder or null item ends binding early and leaves the row's views unchanged.
        val viewHolder = holder as BaseQuickViewHolder? ?: return
        val invitedDriver = item as InvitedDriver? ?: return
        // Load the driver's portrait with the default icon as placeholder
        GlideApp.with(mContext).load(invitedDriver.user.portraitUrl)
                .placeholder(R.drawable.icon_default).into(viewHolder.findViewCached<CircleImageView>(R.id.imgDriver))
        viewHolder.findViewCached<TextView>(R.id.txtDriverInfo).text = invitedDriver.user.nameAndPhone
        // With no evaluation, the rating falls back to 0 stars and the rating text to an empty
        // string.
        viewHolder.findViewCached<RatingBar>(R.id.ratingBar).rating = invitedDriver.evaluation?.scoreVal
                ?: 0f
        viewHolder.findViewCached<TextView>(R.id.txtRating).text = invitedDriver.evaluation?.scoreStr
                ?: ""
        viewHolder.findViewCached<TextView>(R.id.txtOrderTotal).text = mContext.getString(R.string.int_sheet, invitedDriver.evaluation?.orderTotal)
        viewHolder.findViewCached<TextView>(R.id.txtTotalRechargeMoney).text = mContext.getString(R.string.total_recharge_money_s, invitedDriver.rechargeGasCardInfo?.totalRechargeMoneyStr)

        // Elvis binds tighter than >, so a null total counts as 0 and keeps the block hidden.
        if (invitedDriver.rechargeGasCardInfo != null
                && invitedDriver.rechargeGasCardInfo?.totalRechargeMoney ?: 0 > 0) {
            viewHolder.findViewCached<LinearLayout>(R.id.lytRechargeInfo).visibility = View.VISIBLE
            viewHolder.findViewCached<TextView>(R.id.txtDate).text = invitedDriver.rechargeGasCardInfo?.recentRechargeDate
            viewHolder.findViewCached<TextView>(R.id.txtRechargeMoney).text = mContext.getString(R.string.recharge_money_s, invitedDriver.rechargeGasCardInfo?.recentRechargeMoneyStr)
        } else {
            // Hiding the block explicitly matters because recycled rows may still show it from a
            // previous driver.
            viewHolder.findViewCached<LinearLayout>(R.id.lytRechargeInfo).visibility = View.GONE
        }

        // The lambda captures this row's driver, so a tap reports the driver that was bound here,
        // not a later one.
        viewHolder.findViewCached<LinearLayout>(R.id.lytRecord).setOnClickListener {
            recordClickListener?.onRecordClick(invitedDriver)
        }
    }

    interface OnRecordClickListener {
        fun onRecordClick(invitedDriver: InvitedDriver)
    }

}
