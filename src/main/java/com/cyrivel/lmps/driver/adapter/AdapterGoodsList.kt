/*
 * Binds freight goods into list rows, where the distance text is worked out from the stored
 * latitude and longitude and the time text from the stored currentTime. updateLocation replaces
 * the coordinates and rebinds every row. setCurrentTime only stores the new time, so rows pick it
 * up when they are next bound.
 */
package com.cyrivel.lmps.driver.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.Goods
import kotlinx.android.synthetic.main.item_goods_list.*
import java.util.Date

class AdapterGoodsList(
        /**
         * 当前纬度
         */
        private var currentLatitude: Double,
        /**
         * 当前经度
         */
        private var currentLongitude: Double) : BaseQuickAdapter<Goods, BaseQuickViewHolder>(R.layout.item_goods_list) {

    /**
     * 当前时间
     */
    private var currentTime: Date = Date()

    /**
     * This does not refresh the list, so visible rows keep their old time text until they are
     * bound again.
     */
    fun setCurrentTime(currentTime: Date) {
        this.currentTime = currentTime
    }

    override fun createBaseViewHolder(view: View?): BaseQuickViewHolder {
        // A null view is replaced by an empty View so that a holder is always returned.
        return BaseQuickViewHolder(view ?: View(mContext))
    }

    override fun convert(holder: BaseQuickViewHolder, item: Goods) {
        holder.txtDistance.text = item.getAwayLoadSiteDistanceStr(currentLatitude, currentLongitude)
        holder.txtTime.text = item.getCreateTimeDesc(currentTime)
        holder.txtDepartureArea.text = item.departureAreaDistrict
        holder.txtDestination.text = item.destinationDistrict
        holder.txtLoadGoodsTime.text = item.loadGoodsTimeDesc
        holder.txtGoodsDesc.text = item.goodsDesc
        // The money layout is selected only when the freight is not open to negotiation, which
        // lets the layout style fixed prices differently.
        holder.lytMoney.isSelected = !item.isDiscussMoney
        holder.txtMoney.text = item.getExpectedFreightStr(mContext)
        holder.imgBackGoods.visibility = if (item.isHaveBackGoods) View.VISIBLE else View.GONE
    }

    /**
     * 当当前经纬度变化时更新
     *
     * @param latitude  当前纬度
     * @param longitude 当前经度
     */
    fun updateLocation(latitude: Double, longitude: Double) {
        this.currentLatitude = latitude
        this.currentLongitude = longitude
        // Every row is rebound because each row's distance text depends on the coordinates.
        notifyDataSetChanged()
    }
}
