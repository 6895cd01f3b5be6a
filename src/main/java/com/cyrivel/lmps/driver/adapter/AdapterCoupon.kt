/*
 * Shows coupons in one of three styles: usable, used or expired. The style is chosen by the
 * adapter-wide status and not by each coupon. Each row splits the discount text into a number and
 * a unit and shows the condition, title, stations, times, description and id. A detail section
 * expands per position through expandedPositions, toggled by the detail button. Use taps go to
 * listener, and taps on a disabled coupon go to listenerNotAvailable with the reason.
 */
package com.cyrivel.lmps.driver.adapter

import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.Coupon
import java.util.regex.Pattern

class AdapterCoupon(listener: CouponListener, notAvailableListener: CouponNotAvailableListener) : BaseQuickAdapter<Coupon, BaseQuickViewHolder>(R.layout.item_coupon) {

    /**
     * Declared lateinit but assigned in init, so both listeners are set before any bind.
     */
    lateinit var listener: CouponListener
    lateinit var listenerNotAvailable: CouponNotAvailableListener
    /**
     * -9999 matches no branch of the when in convert. Until a caller sets 2, 99 or 4, only the
     * common fields are bound and the status views keep whatever state they already have.
     */
    @JvmField
    var status: Int = -9999
    @JvmField
    val expandedPositions = ArrayList<Int>()

    init {
        this.listener = listener
        this.listenerNotAvailable = notAvailableListener
    }

    override fun convert(holder: BaseQuickViewHolder, coupon: Coupon) {
        // Color.parseColor throws IllegalArgumentException when cBackgroundColor is not a color
        // string it accepts, such as #RRGGBB.
        holder.containerView.findViewById<LinearLayout>(R.id.coupon).setBackgroundColor(Color.parseColor(coupon.cBackgroundColor))
        // Deletes every character that is not a digit or a dot, leaving the amount: "12.5 off"
        // gives "12.5".
        holder.containerView.findViewById<TextView>(R.id.txtDiscountAmount).text = Pattern.compile("[^0-9.]*").matcher(coupon.cDiscount).replaceAll("")
        // The opposite filter keeps only characters that are not digits or dots, so "12.5 off"
        // gives " off" as the unit, leading space included.
        holder.containerView.findViewById<TextView>(R.id.txtUnit).text = Pattern.compile("[0-9.]*").matcher(coupon.cDiscount).replaceAll("")
        holder.containerView.findViewById<TextView>(R.id.txtCondition).text = coupon.cFullAmountName
        holder.containerView.findViewById<TextView>(R.id.txtCTitle).text = coupon.cTitle
        holder.containerView.findViewById<LinearLayout>(R.id.lytDetail).visibility =
            if (expandedPositions.contains(holder.adapterPosition)) View.VISIBLE else View.GONE

        // Selected marks the button while this row's detail is open.
        holder.containerView.findViewById<TextView>(R.id.btnDetail).isSelected = expandedPositions.contains(holder.adapterPosition)
        holder.containerView.findViewById<TextView>(R.id.txtStationCount).text =
            if (coupon.isUsedAllStation) {
                holder.containerView.context.getString(R.string.all_usable_station)
            } else {
                // The count is converted to a string before formatting, so usable_station_count
                // must take a string argument. A %d placeholder would throw an
                // IllegalFormatConversionException.
                holder.containerView.context.getString(R.string.usable_station_count, coupon.cUsedGasStationCount.toString())
            }
        holder.containerView.findViewById<TextView>(R.id.txtToExpireTime).text = holder.containerView.context.getString(R.string.expire_time, coupon.toExpireTimeStr)
        holder.containerView.findViewById<TextView>(R.id.txtReceiveTime).text = holder.containerView.context.getString(R.string.dot_receive_time, coupon.receiveTimeStr)
        holder.containerView.findViewById<TextView>(R.id.txtDetailInfo).text = holder.containerView.context.getString(R.string.dot_detail_info, coupon.cDescription)
        holder.containerView.findViewById<TextView>(R.id.txtCouponUuid).text = holder.containerView.context.getString(R.string.dot_coupon_uuid, coupon.cUuid)

        // Every row reads the same adapter-wide status, so all rows take the same branch.
        when (this.status) {
            // usable
            2 -> {
                holder.containerView.findViewById<ImageView>(R.id.imgIndex).visibility = View.GONE
                // The callback receives no coupon, so the listener only learns that a use was
                // requested.
                holder.containerView.findViewById<Button>(R.id.btnUse).setOnClickListener { listener.onUseCoupon() }

                // Shows at most two tag names, the first in tagCoupon and the second in
                // tagCoupon2. Tags after the second are not shown, and a null or empty list hides
                // both.
                if (coupon.cTags != null && !coupon.cTags.isEmpty()) {
                    holder.containerView.findViewById<TextView>(R.id.tagCoupon).visibility = View.VISIBLE
                    holder.containerView.findViewById<TextView>(R.id.tagCoupon).text = coupon.cTags[0].name
                    if (coupon.cTags.size > 1) {
                        holder.containerView.findViewById<TextView>(R.id.tagCoupon2).visibility = View.VISIBLE
                        holder.containerView.findViewById<TextView>(R.id.tagCoupon2).text = coupon.cTags[1].name
                    } else {
                        holder.containerView.findViewById<TextView>(R.id.tagCoupon2).visibility = View.GONE
                    }
                } else {
                    holder.containerView.findViewById<TextView>(R.id.tagCoupon2).visibility = View.GONE
                    holder.containerView.findViewById<TextView>(R.id.tagCoupon).visibility = View.GONE
                }
                // A null cAvailable shows the use button. Only an explicit false swaps
                // it for tagDisable, whose tap reports cUnavailableReason.
                if (coupon.cAvailable == false) {
                    holder.containerView.findViewById<Button>(R.id.btnUse).visibility = View.GONE
                    holder.containerView.findViewById<Button>(R.id.tagDisable).visibility = View.VISIBLE
                    holder.containerView.findViewById<Button>(R.id.tagDisable).setOnClickListener { listenerNotAvailable.onNotAvailable(coupon.cUnavailableReason) }
                } else {
                    holder.containerView.findViewById<Button>(R.id.btnUse).visibility = View.VISIBLE
                    holder.containerView.findViewById<Button>(R.id.tagDisable).visibility = View.GONE
                }
            }
            // used
            99 -> {
                // Used coupons get the mask and lose the use button and both tags. Only the index
                // image sets them apart from expired ones.
                holder.containerView.findViewById<FrameLayout>(R.id.viewMask).visibility = View.VISIBLE
                holder.containerView.findViewById<Button>(R.id.btnUse).visibility = View.GONE
                holder.containerView.findViewById<ImageView>(R.id.imgIndex).setImageResource(R.drawable.index_used)
                holder.containerView.findViewById<TextView>(R.id.tagCoupon2).visibility = View.GONE
                holder.containerView.findViewById<TextView>(R.id.tagCoupon).visibility = View.GONE
            }
            // expired
            4 -> {
                // Same steps as the used branch, with the expired index image.
                holder.containerView.findViewById<FrameLayout>(R.id.viewMask).visibility = View.VISIBLE
                holder.containerView.findViewById<Button>(R.id.btnUse).visibility = View.GONE
                holder.containerView.findViewById<ImageView>(R.id.imgIndex).setImageResource(R.drawable.index_expired)
                holder.containerView.findViewById<TextView>(R.id.tagCoupon2).visibility = View.GONE
                holder.containerView.findViewById<TextView>(R.id.tagCoupon).visibility = View.GONE
            }
        }

        // The position is read when the button is tapped, not when the row is bound, so the toggle
        // applies to the row's current position.
        holder.containerView.findViewById<TextView>(R.id.btnDetail).setOnClickListener {
            // expand or collapse the detail of this item
            val position = holder.adapterPosition
            // remove takes the Int value here, not an index, so it deletes that position from the
            // list. notifyItemChanged then rebinds the row, and convert shows or hides lytDetail.
            if (expandedPositions.contains(position)) expandedPositions.remove(position) else expandedPositions.add(position)
            notifyItemChanged(position)
        }
    }

    interface CouponListener {
        fun onUseCoupon()
    }

    interface CouponNotAvailableListener {
        fun onNotAvailable(reason: String)
    }
}
