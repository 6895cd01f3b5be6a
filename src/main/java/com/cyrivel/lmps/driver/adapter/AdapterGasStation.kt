/*
 * Turns gas station records into list rows: a station whose refuelling is suspended gets a greyed
 * row that shows only the suspension reason, and any other station shows one chosen set of oil
 * prices and a distance button for navigation. Rows are recycled, so each branch sets every
 * visibility, colour and paint flag it depends on. The original text colours are kept in view tags
 * the first time a row is greyed, and they are put back when the row later shows a normal station.
 * selectedOilType picks which price set is shown, and only rows bound after it changes use the new
 * value. Clicks on the navigate button go to stationListener.
 */
package com.cyrivel.lmps.driver.adapter

import android.content.res.ColorStateList
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.response.RespGasStation.OilPrice
import com.cyrivel.lmps.driver.bean.response.RespGasStation.Station
import kotlinx.android.synthetic.main.item_gas_station.*

/**
 * 加油站列表适配器
 */
class AdapterGasStation : BaseQuickAdapter<Station, BaseQuickViewHolder>(R.layout.item_gas_station) {

    /**
     * 加油站列表监听器
     */
    interface StationListener {
        /**
         * 点击导航按钮时回调
         *
         * @param station 加油站
         */
        fun onStationClick(station: Station?)
    }

    /**
     * 加油站列表监听器实例
     */
    @JvmField
    var stationListener: StationListener? = null

    /**
     * 选中的油类
     */
    var selectedOilType: Int? = null

    // Binds one station into a recycled row, and each view touched here must be set again on every
    // path.
    @Suppress("DEPRECATION")
    override fun convert(helper: BaseQuickViewHolder, item: Station?) {
        // A null item leaves the row showing whatever it was last bound to.
        item ?: return

        // 名称
        helper.txtName.text = item.name
        // 地址
        helper.txtAddress.text = item.fullAddress

        // 暂停加油
        if (item.isSuspended == true) {
            // The original colours are stored only when the tag is empty, so a row greyed twice
            // keeps the real colours rather than saving the grey.
            if (helper.txtAddress.getTag(R.id.txtAddress) == null) helper.txtAddress.setTag(R.id.txtAddress, helper.txtAddress.textColors)
            if (helper.txtName.getTag(R.id.txtName) == null) helper.txtName.setTag(R.id.txtName, helper.txtName.textColors)
            helper.txtAddress.setTextColor(ContextCompat.getColor(helper.containerView.context, R.color.text_color_light_gray))
            helper.txtName.setTextColor(ContextCompat.getColor(helper.containerView.context, R.color.text_color_light_gray))
            // Every price, tag and button view is hidden and the method returns early, so the
            // normal path below has to show each of these views again.
            helper.txtDiscount.visibility = View.GONE
            helper.btnNavigate.visibility = View.GONE
            helper.eGasTag.visibility = View.GONE
            helper.txtDiscountPrice.visibility = View.GONE
            helper.txtStationPrice.visibility = View.GONE
            helper.txtLocalPrice.visibility = View.GONE
            helper.tagDiscountPrice.visibility = View.GONE
            helper.tagStationPrice.visibility = View.GONE
            helper.tagLocalPrice.visibility = View.GONE
            helper.txtSuspendRecoveryTime.visibility = View.VISIBLE
            helper.eWait.visibility = View.VISIBLE
            helper.txtSuspendRecoveryTime.text = item.cantRefuelReason
            helper.setImageResource(R.id.iconTag, R.drawable.icon_invalid)
            return
        }

        // The e-card tag depends only on isAllowECard, but the e-card price below also needs a
        // price string.
        helper.eGasTag.visibility = if (item.isAllowECard) View.VISIBLE else View.GONE

        // This undoes the suspended state: it hides the reason views and restores the colours
        // saved in the tags, if any were saved.
        helper.txtSuspendRecoveryTime.visibility = View.GONE
        helper.eWait.visibility = View.GONE
        (helper.txtAddress.getTag(R.id.txtAddress) as? ColorStateList)?.let { helper.txtAddress.setTextColor(it) }
        (helper.txtName.getTag(R.id.txtName) as? ColorStateList)?.let { helper.txtName.setTextColor(it) }

        helper.setImageResource(R.id.iconTag, R.drawable.icon_gas_station)

        // 挑选本次要显示的油类价格
        val allOilPrice: OilPrice? = item.oilPrices?.let {
            // The first price is the default, and it is replaced by the first entry whose oilType
            // equals selectedOilType. For example, with types [92, 95] and 95 selected the second
            // entry is shown, while with nothing selected or 98 selected the first is shown. A
            // null or empty list gives null, which hides every price view below.
            if (it.isNotEmpty()) {
                var ret: OilPrice = it[0]
                for (oilPrice in it) {
                    val type = selectedOilType
                    if (type != null && oilPrice.oilType == type) {
                        ret = oilPrice
                        break
                    }
                }
                ret
            } else {
                null
            }
        }


        // 折扣信息
        if (TextUtils.isEmpty(allOilPrice?.discountMessage)) {
            // With no price or an empty message the discount line is hidden.
            helper.txtDiscount.visibility = View.GONE
        } else {
            helper.txtDiscount.visibility = View.VISIBLE
            helper.txtDiscount.text = allOilPrice?.discountMessage
        }

        // 电子油卡价
        if (allOilPrice?.oilDiscountPriceStr != null && item.isAllowECard) {
            // When an e-card price is shown, the station and local prices are struck through and
            // the station price is greyed to mark them as the higher prices.
            helper.tagDiscountPrice.visibility = View.VISIBLE
            helper.txtDiscountPrice.visibility = View.VISIBLE
            helper.txtDiscountPrice.text = allOilPrice.oilDiscountPriceStr
            // Assigning paintFlags replaces every flag, and the else branch sets only
            // anti-aliasing so that a recycled row loses the strikethrough.
            helper.txtStationPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            helper.txtLocalPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG

            helper.tagStationPrice.setTextColor(ContextCompat.getColor(helper.containerView.context, R.color.text_color_light_gray))
            helper.txtStationPrice.setTextColor(ContextCompat.getColor(helper.containerView.context, R.color.light_gray))
        } else {
            helper.tagDiscountPrice.visibility = View.GONE
            helper.txtDiscountPrice.visibility = View.GONE

            // The default colours are set again because a row that showed an e-card price may have
            // greyed these views.
            helper.tagStationPrice.setTextColor(ContextCompat.getColor(helper.containerView.context, R.color.text_color_default))
            helper.txtStationPrice.setTextColor(ContextCompat.getColor(helper.containerView.context, R.color.text_color_default))

            helper.txtStationPrice.paintFlags = Paint.ANTI_ALIAS_FLAG
            helper.txtLocalPrice.paintFlags = Paint.ANTI_ALIAS_FLAG
        }

        // 站内价
        if (allOilPrice?.oilPriceStr != null) {
            // The station price is shown whenever its string exists, independent of the e-card
            // branch above.
            helper.txtStationPrice.text = allOilPrice.oilPriceStr
            helper.txtStationPrice.visibility = View.VISIBLE
            helper.tagStationPrice.visibility = View.VISIBLE
        } else {
            helper.txtStationPrice.visibility = View.GONE
            helper.tagStationPrice.visibility = View.GONE
        }
        // 本地市场价
        if (allOilPrice?.oilBasePriceStr != null) {
            // The local market price follows the same rule as the station price.
            helper.txtLocalPrice.text = allOilPrice.oilBasePriceStr
            helper.txtLocalPrice.visibility = View.VISIBLE
            helper.tagLocalPrice.visibility = View.VISIBLE
        } else {
            helper.txtLocalPrice.visibility = View.GONE
            helper.tagLocalPrice.visibility = View.GONE
        }

        // 距离大于0才显示距离文本
        if (item.distance > 0) {
            // The click listener is set again on every bind so that it captures this row's current
            // station. A null stationListener makes the click do nothing.
            helper.btnNavigate.text = item.distanceStr
            helper.btnNavigate.visibility = View.VISIBLE
            helper.btnNavigate.setOnClickListener { stationListener?.onStationClick(item) }
        } else {
            // A distance of zero or less hides the button, so the row offers no navigation.
            helper.btnNavigate.visibility = View.GONE
        }
    }
}
