/*
 * Goods models one freight listing read from JSON by Moshi and passed between Android components
 * as a Parcelable. Its members turn the raw fields into display strings: the driver's distance to
 * the load site, a relative publish time, the freight price (stored in cents), a goods summary,
 * the truck type and length, and the loading dates. writeToParcel and Creator.createFromParcel
 * share one fixed field order, and each nullable Long or Boolean is preceded by an int presence
 * flag. Reading loadGoodsTimeDesc sorts loadGoodsTimes in place, so later reads and parcel writes
 * see the sorted order.
 */
package com.cyrivel.lmps.driver.bean

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.links.DateUtils
import com.cyrivel.lmps.driver.R
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Date

@JsonClass(generateAdapter = true)
data class Goods(
        @Json(name = "mg_sid") val id: Long,
        @Json(name = "mg_back_sign") val isHaveBackGoods: Boolean,
        @Json(name = "mg_expected_cost") val expectedFreight: Int, //人民币,单位：分；若该值为负数表示该运价需要议价
        @Json(name = "mg_name") val name: String,
        @Json(name = "mg_weight") val weight: String,
        @Json(name = "mg_volume") val volume: String,
        @Json(name = "tt_name") val truckType: String,
        @Json(name = "tl_name") val truckLength: String,
        @Json(name = "load_time_list") val loadGoodsTimes: List<LoadGoodsTime>,
        @Json(name = "gps") val goodsDeliverySite: GoodsDeliverySite,
        @Json(name = "create_time") val createTime: Date?,
        @Json(name = "mg_area_start_district") val departureAreaDistrict: String?, //装货区县
        @Json(name = "mg_area_end_district") val destinationDistrict: String?,//卸货区县
        @Json(name = "lc_sid") val companyId: Long?,
        @Json(name = "mg_area_detail_start") val departureAreaDetail: String?,//装货地详细地址
        @Json(name = "mg_area_detail_end") val destinationDetail: String?,//卸货地详细地址

        @Json(name = "has_receipt") val isNeedReceipt: Boolean?, //是否需要回单 true表示需要
        @Json(name = "has_delegated") val isAgencyFund: Boolean?,//是否代收款 true表示需要
        @Json(name = "mg_distance") val distance: String?,
        @Json(name = "mg_pay_type_name") val payWay: String?,
        @Json(name = "ipt_name") val goodsPack: String?,
        @Json(name = "mg_memo") val memo: String?,
        @Json(name = "mg_description") val customMemo: String?,
        @Json(name = "mg_publisher_u_account") val publisherPhone: String?

) : Parcelable {


    /**
     * 获取司机距装货地的距离描述
     */
    fun getAwayLoadSiteDistanceStr(currentLatitude: Double, currentLongitude: Double): String {
        // The result stays "-" whenever the delivery site reports that its load site is invalid.
        var awayLoadSiteDistanceStr = "-"
        if (goodsDeliverySite != null && goodsDeliverySite.isLoadSiteValid) {
            val distance = goodsDeliverySite.getAwayLoadSiteDistance(currentLatitude, currentLongitude)
            // The distance is truncated to whole metres: 99.7 becomes "99m", 1234.5 becomes 1234
            // and formats as "1.23km", and 2000 becomes "2km" because "0.##" drops trailing zeros.
            val iDistance = distance.toInt()
            if (iDistance < 100) {
                awayLoadSiteDistanceStr = iDistance.toString() + "m"
            } else {
                awayLoadSiteDistanceStr = DecimalFormat("0.##").format(iDistance.toDouble() / 1000) + "km"
            }
        }

        return awayLoadSiteDistanceStr
    }

    /**
     * 获取描述性的货物发布时间
     */
    fun getCreateTimeDesc(currentTime: Date): String? {
        if (createTime != null) {
            // diff is in milliseconds, with the caller's currentTime used as "now".
            val diff = currentTime.time - createTime!!.time
            // Anything under one hour is shown as whole minutes by integer division, so 150000 ms
            // gives "2分钟前". A createTime up to a minute in the future gives "0分钟前", and one
            // further ahead gives a negative count.
            if (diff < 60 * 60 * 1000) {
                return (diff / 60000).toString() + "分钟前"
            } else {

                //判断时间是不是今天、昨天、前天
                val todayCal = Calendar.getInstance()
                // Both calendars use the default time zone, so the day boundaries below are local
                // days.
                todayCal.time = currentTime

                val createTimeCal = Calendar.getInstance()
                createTimeCal.time = createTime

                if (DateUtils.isSameDay(todayCal, createTimeCal)) {
                    return DateUtils.formatDate(createTime!!)
                } else {
                    // Moving the creation date forward one day and matching today means it was
                    // created yesterday.
                    createTimeCal.add(Calendar.DAY_OF_MONTH, 1)
                    if (DateUtils.isSameDay(todayCal, createTimeCal)) {
                        return "昨天"
                    } else {
                        // A second added day tests for the day before yesterday, reusing the
                        // calendar that was already shifted once.
                        createTimeCal.add(Calendar.DAY_OF_MONTH, 1)
                        return if (DateUtils.isSameDay(todayCal, createTimeCal)) {
                            "前天"
                        } else {
                            // Anything older falls back to month-day only, without the year.
                            SimpleDateFormat("MM-dd").format(createTime!!)
                        }
                    }
                }
            }
        }

        // A listing with no createTime gets an empty description.
        return ""
    }

    /**
     * 是否为议价
     */
    val isDiscussMoney: Boolean
        get() {
            // Any negative value counts as negotiated, as in getFreightDesc.
            return this.expectedFreight < 0
        }


    fun getFreightDesc(context: Context) : String{

        // The price is in cents; a negative value means it is negotiable and replaces the amount
        // with the money_discuss string.
        val sb = StringBuffer("")

        if (this.expectedFreight < 0) {
            sb.append(context.getString(R.string.money_discuss))
        } else {
            sb.append("¥")
            // For example, 12350 cents becomes 123.5, and "#.##" prints "¥123.5", while 10000
            // prints "¥100".
            val money = this.expectedFreight.toDouble() / 100
            sb.append(DecimalFormat("#.##").format(money))
        }

        // When payWay is present it is appended after two spaces in parentheses, giving "¥123.5
        // (payWay)".
        if (!TextUtils.isEmpty(this.payWay)) {
            sb.append("  (")
            sb.append(this.payWay)
            sb.append(")")
        }

        return sb.toString()
    }

    // This is the same price conversion as getFreightDesc, without the "¥" prefix and without
    // payWay.
    fun getExpectedFreightStr(context: Context): String {
        var expectedFreightStr: String
        if (this.expectedFreight < 0) {
            expectedFreightStr = context.getString(R.string.money_discuss)
        } else {
            val money = this.expectedFreight.toDouble() / 100
            expectedFreightStr = DecimalFormat("#.##").format(money)
        }

        return expectedFreightStr
    }

    /**
     * 货物描述
     */
    val goodsDesc: String get() {
        // Name, weight and volume are each followed by "/", and truck type and length by a space,
        // so name "A", weight "2" and truck type "T" give "A/2/T".
        val sb = StringBuffer("")
        if (!TextUtils.isEmpty(this.name)) {
            sb.append(this.name)
            sb.append("/")
        }

        if (!TextUtils.isEmpty(this.weight)) {
            sb.append(this.weight)
            sb.append("/")
        }

        if (!TextUtils.isEmpty(this.volume)) {
            sb.append(this.volume)
            sb.append("/")
        }

        if (!TextUtils.isEmpty(this.truckType)) {
            sb.append(this.truckType)
            sb.append(" ")
        }

        if (!TextUtils.isEmpty(this.truckLength)) {
            sb.append(this.truckLength)
            sb.append(" ")
        }

        // The final separator is cut off, so at least one of the five fields must be non-empty.
        // Otherwise this becomes substring(0, -1) and throws.
        return sb.substring(0, sb.length - 1)
    }

    val goodsDesc2: String get() {

        // Like goodsDesc, but the truck fields are replaced by goodsPack. With goodsPack empty,
        // the trailing "/" after volume is the one removed.
        val sb = StringBuffer("")
        if (!TextUtils.isEmpty(this.name)) {
            sb.append(this.name)
            sb.append("/")
        }

        if (!TextUtils.isEmpty(this.weight)) {
            sb.append(this.weight)
            sb.append("/")
        }

        if (!TextUtils.isEmpty(this.volume)) {
            sb.append(this.volume)
            sb.append("/")
        }

        if (!TextUtils.isEmpty(this.goodsPack)) {
            sb.append(this.goodsPack)
            sb.append(" ")
        }

        return sb.substring(0, sb.length - 1)
    }

    val typeAndLength: String get() {
        // Type and length are joined by one space. With only one present, its trailing space is
        // trimmed.
        val sb = StringBuffer("")
        if (!TextUtils.isEmpty(this.truckType)) {
            sb.append(this.truckType)
            sb.append(" ")
        }

        if (!TextUtils.isEmpty(this.truckLength)) {
            sb.append(this.truckLength)
            sb.append(" ")
        }

        // If both truckType and truckLength are empty, the result is an empty string.
        return if (sb.isEmpty()) "" else sb.substring(0, sb.length - 1)
    }

    /**
     * 获取装货时间描述字符串
     */
    val loadGoodsTimeDesc: String get() {

        // An empty list yields "".
        if (this.loadGoodsTimes != null && !this.loadGoodsTimes.isEmpty()) {
            // Sorting relies on LoadGoodsTime's natural ordering and mutates the list held by this
            // object.
            Collections.sort(this.loadGoodsTimes)

            val sb = StringBuffer("")
            // The earliest entry always uses dateStr1, whatever the later entries are.
            sb.append(this.loadGoodsTimes[0].dateStr1)
            sb.append("/")

            val size = this.loadGoodsTimes.size
            for (i in 1 until size) {
                val nextTime = this.loadGoodsTimes[i].time
                val currentTime = this.loadGoodsTimes[i - 1].time

                val nextCal = Calendar.getInstance()
                nextCal.time = nextTime

                val currentCal = Calendar.getInstance()
                currentCal.time = currentTime

                // Days are compared field by field in the default time zone. An entry on the same
                // day as its predecessor adds nothing, so times A, A, B in one year give
                // "dateStr1(A)/dateStr2(B)".
                val isSameDay = (nextCal.get(Calendar.YEAR) == currentCal.get(Calendar.YEAR)) && (nextCal.get(
                        Calendar.MONTH) == currentCal.get(
                        Calendar.MONTH)) && (nextCal.get(
                        Calendar.DAY_OF_MONTH) == currentCal.get(
                        Calendar.DAY_OF_MONTH))
                if (!isSameDay) {
                    // 同一年只显示月日，跨年显示完整日期
                    if (this.loadGoodsTimes[i].year == this.loadGoodsTimes[i - 1]
                            .year) {
                        sb.append(this.loadGoodsTimes[i].dateStr2)
                        sb.append("/")
                    } else {
                        sb.append(this.loadGoodsTimes[i].dateStr1)
                        sb.append("/")
                    }
                }
            }

            // This removes the trailing "/" left by the last appended date.
            return sb.substring(0, sb.length - 1)
        }

        return ""
    }

    // 0 means the parcel holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Every write here must be matched, in the same order and width, by a read in
    // Creator.createFromParcel, or all later fields are read misaligned.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(this.id)
        parcel.writeInt(if (this.isHaveBackGoods) 1 else 0)
        parcel.writeInt(this.expectedFreight)
        parcel.writeString(this.name)
        parcel.writeString(this.weight)
        parcel.writeString(this.volume)
        parcel.writeString(this.truckType)
        parcel.writeString(this.truckLength)
        // The element count comes first so the reader knows how many LoadGoodsTime entries to
        // rebuild.
        parcel.writeInt(this.loadGoodsTimes.size)
        for (loadGoodsTime in this.loadGoodsTimes) {
            loadGoodsTime.writeToParcel(parcel, 0)
        }
        this.goodsDeliverySite.writeToParcel(parcel, 0)

        // createTime travels as a Serializable, which also carries null.
        parcel.writeSerializable(this.createTime)
        parcel.writeString(this.departureAreaDistrict)
        parcel.writeString(this.destinationDistrict)

        // An int flag of 1 or 0 marks whether a long follows.
        if (companyId != null) {
            parcel.writeInt(1)
            parcel.writeLong(this.companyId!!)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeString(this.departureAreaDetail)
        parcel.writeString(this.destinationDetail)

        // Nullable Booleans take two ints, a presence flag and then 1 or 0 for the value.
        if (this.isNeedReceipt != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (this.isNeedReceipt) 1 else 0)
        } else {
            parcel.writeInt(0)
        }

        if (this.isAgencyFund != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (this.isAgencyFund) 1 else 0)
        } else {
            parcel.writeInt(0)
        }


        parcel.writeString(this.distance)
        parcel.writeString(this.payWay)

        parcel.writeString(this.goodsPack)
        parcel.writeString(this.memo)

        parcel.writeString(this.customMemo)
        parcel.writeString(this.publisherPhone)
    }

    class Creator : Parcelable.Creator<Goods> {
        override fun createFromParcel(source: Parcel): Goods {

            val id = source.readLong()
            val isHaveBackGoods = source.readInt() != 0
            val expectedFreight = source.readInt()
            // These strings are non-null constructor parameters, so a null read here throws
            // instead of producing a Goods.
            val name = source.readString()!!
            val weight = source.readString()!!
            val volume = source.readString()!!
            val truckType = source.readString()!!
            val truckLength = source.readString()!!

            // The loop counts the stored size down to zero, adding one parcelled LoadGoodsTime per
            // step. The same number seeds the list capacity.
            var countLoadGoodsTimes = source.readInt()
            val loadGoodsTimes = ArrayList<LoadGoodsTime>(countLoadGoodsTimes)
            while (countLoadGoodsTimes != 0) {
                loadGoodsTimes.add(LoadGoodsTime.CREATOR.createFromParcel(source))
                countLoadGoodsTimes--
            }

            // The delivery site reads its own fields from the same parcel position where
            // writeToParcel left them.
            val goodsDeliverySite = GoodsDeliverySite.CREATOR.createFromParcel(source)

            val createTime = source.readSerializable() as Date?
            val departureAreaDistrict = source.readString()
            val destinationDistrict = source.readString()

            // The presence flag decides whether a long is read at all, mirroring the writer.
            val companyId: Long? = if (source.readInt() != 0) source.readLong() else null

            val departureAreaDetail = source.readString()
            val destinationDetail = source.readString()

            // Each read consumes the flag and then, only if the flag is set, the value int.
            val isNeedReceipt: Boolean? = if (source.readInt() != 0) source.readInt() != 0 else null
            val isAgencyFund: Boolean? = if (source.readInt() != 0) source.readInt() != 0 else null
            val distance = source.readString()

            val payWay = source.readString()
            val goodsPack = source.readString()
            val memo = source.readString()
            val customMemo = source.readString()
            val publisherPhone = source.readString()

            return Goods(id, isHaveBackGoods, expectedFreight, name, weight, volume,
                    truckType, truckLength, loadGoodsTimes, goodsDeliverySite, createTime,
                    departureAreaDistrict, destinationDistrict, companyId, departureAreaDetail,
                    destinationDetail, isNeedReceipt, isAgencyFund, distance, payWay, goodsPack,
                    memo, customMemo, publisherPhone)
        }

        /**
         * This supplies the typed array the Parcelable contract requires for bulk unparcelling.
         */
        override fun newArray(size: Int): Array<Goods?> {
            return arrayOfNulls(size)
        }

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Goods> = Creator()
    }
}
