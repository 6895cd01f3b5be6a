/*
 * Binds selectable coupons, each showing amount, unit, conditions and detail lines, with a detail
 * section that can be expanded. Tapping an available coupon makes it the single selected one,
 * tracked by selectedCouponUuid. Unavailable coupons are masked, cannot be selected, and report
 * their reason through listener when the disabled tag is tapped. Expanded rows are tracked by
 * adapter position in expandedPositions, and both selection and expansion take effect on the
 * rebind that the notify calls trigger.
 */
package com.cyrivel.lmps.driver.adapter

import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.Coupon
import kotlinx.android.synthetic.main.item_select_coupon.*

class AdapterSelectCoupon(@JvmField var listener: OnCouponActionListener?)
    : BaseQuickAdapter<Coupon, BaseQuickViewHolder>(R.layout.item_select_coupon) {

    // Only one coupon can be selected at a time, and null means none. The value is compared with
    // cUuid on every bind to decide whether to show the selected tag.
    @JvmField
    var selectedCouponUuid: String? = null

    // Holds adapter positions rather than coupons, so an expansion stays with the row index and
    // not with a particular coupon.
    @JvmField
    val expandedPositions: ArrayList<Int> = ArrayList()

    override fun convert(holder: BaseQuickViewHolder, item: Coupon) {
        // cBackgroundColor must be a string that Color.parseColor accepts, such as #RRGGBB;
        // otherwise this throws IllegalArgumentException.
        holder.coupon.setBackgroundColor(Color.parseColor(item.cBackgroundColor))
        // Splits cDiscount into a number and a unit. Removing everything but digits and dots gives
        // the amount, and removing digits and dots gives the unit, so 50OFF becomes 50 and OFF.
        holder.txtDiscountAmount.text = "[^0-9.]*".toRegex().replace(item.cDiscount, "")
        holder.txtUnit.text = "[0-9.]*".toRegex().replace(item.cDiscount, "")
        holder.txtCondition.text = item.cFullAmountName
        holder.txtCTitle.text = item.cTitle
        holder.lytDetail.visibility = if (expandedPositions.contains(holder.adapterPosition)) {
            View.VISIBLE
        } else {
            View.GONE
        }
        holder.btnDetail.isSelected = expandedPositions.contains(holder.adapterPosition)
        holder.txtStationCount.text = if (item.isUsedAllStation) {
            holder.containerView.context.getString(R.string.all_usable_station)
        } else {
            holder.containerView.context.getString(R.string.usable_station_count, item.cUsedGasStationCount.toString())
        }
        holder.txtToExpireTime.text = holder.containerView.context.getString(R.string.expire_time, item.toExpireTimeStr)
        holder.txtReceiveTime.text = holder.containerView.context.getString(R.string.dot_receive_time, item.receiveTimeStr)
        holder.txtDetailInfo.text = holder.containerView.context.getString(R.string.dot_detail_info, item.cDescription)
        holder.txtCouponUuid.text = holder.containerView.context.getString(R.string.dot_coupon_uuid, item.cUuid)

        // A null cAvailable is treated the same as unavailable.
        if (item.cAvailable == true) {
            holder.viewMask.visibility = View.GONE
            holder.tagDisable.visibility = View.GONE
            holder.tagSelected.visibility = if (selectedCouponUuid == item.cUuid) {
                View.VISIBLE
            } else {
                View.GONE
            }
            holder.containerView.setOnClickListener {
                selectedCouponUuid = item.cUuid
                // A whole-list refresh lets the previously selected row rebind and hide its
                // selected tag.
                notifyDataSetChanged()
            }
            // At most the first two tags are shown, and any further tags are ignored.
            if (item.cTags?.isNotEmpty() == true) {
                holder.tagCoupon.visibility = View.VISIBLE
                holder.tagCoupon.text = item.cTags!![0].name
                if (item.cTags!!.size > 1) {
                    holder.tagCoupon2.visibility = View.VISIBLE
                    holder.tagCoupon2.text = item.cTags!![1].name
                } else {
                    holder.tagCoupon2.visibility = View.GONE
                }
            } else {
                holder.tagCoupon.visibility = View.GONE
                holder.tagCoupon2.visibility = View.GONE
            }
        } else {
            holder.viewMask.visibility = View.VISIBLE
            holder.tagDisable.visibility = View.VISIBLE
            holder.tagCoupon.visibility = View.GONE
            holder.tagCoupon2.visibility = View.GONE
            holder.tagSelected.visibility = View.GONE
            holder.tagDisable.setOnClickListener {
                listener?.onCouponUnavailable(item.cUnavailableReason)
            }
            // Clearing the click listener stops a recycled holder from using a handler bound for
            // an earlier item to select this unavailable coupon.
            holder.containerView.setOnClickListener(null)
        }

        // toggles the detail section of this item
        holder.btnDetail.setOnClickListener {
            if (expandedPositions.contains(holder.adapterPosition)) {
                expandedPositions.remove(holder.adapterPosition)
                notifyItemChanged(holder.adapterPosition)
            } else {
                expandedPositions.add(holder.adapterPosition)
                notifyItemChanged(holder.adapterPosition)
            }
        }
    }

    interface OnCouponActionListener {

        fun onCouponUnavailable(cUnavailableReason: String)

    }

}
