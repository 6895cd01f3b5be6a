/*
 * Holds a gas station detail response that Moshi parses from JSON, with each @Json annotation
 * naming the snake_case key for its property. The outer wrapper exposes one Station, which nests
 * optional lists of Employee, Image, OilPrice, OilGun and GasStationDiscount, plus one optional
 * GasStationLimitTime. Station and every nested class implement Parcelable by hand, so each
 * writeToParcel must write its fields in exactly the order its CREATOR reads them back. Station
 * and OilPrice also turn raw values into display text: hours, distance, address, suspension time
 * and prices.
 */
package com.cyrivel.lmps.driver.bean.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Top-level response body holding only the "station" object; unlike the nested classes, this
 * wrapper is not Parcelable.
 */
@JsonClass(generateAdapter = true)
data class RespGasStation(
        @Json(name = "station") val station: Station
) {
    /**
     * Non-null properties must be present in the JSON, because Moshi's generated adapter rejects a
     * missing or null value for them; nullable ones fall back to null.
     */
    @JsonClass(generateAdapter = true)
    data class Station(
            /**
             * 地址
             */
            @Json(name = "address") val address: String,
            /**
             * 区域全名
             */
            @Json(name = "area_full_name") val areaFullName: String,
            /**
             * 营业开始时间
             */
            @Json(name = "begin_business_time") val beginBusinessTime: String?,
            /**
             * 距离
             */
            @Json(name = "distance") val distance: Int,
            /**
             * 邮箱
             */
            @Json(name = "email") val email: String,
            /**
             * 员工
             */
            @Json(name = "employees") val employees: List<Employee>?,
            /**
             * 营业结束时间
             */
            @Json(name = "end_business_time") val endBusinessTime: String?,
            /**
             * 加油站uuid
             */
            @Json(name = "gas_station_uuid") val gasStationUuid: String,
            /**
             * 加油站图片列表
             */
            @Json(name = "images") val images: List<Image>?,
            /**
             * 是否可以使用e卡
             */
            @Json(name = "is_allow_e_card") val isAllowECard: Boolean,
            /**
             * 加油站不可加油的原因
             */
            @Json(name = "can_not_refuel_reason") val cantRefuelReason: String?,
            /**
             * 是否可以加油
             */
            @Json(name = "can_refuel") val canRefuel: Boolean?,
            /**
             * 纬度
             */
            @Json(name = "latitude") val latitude: String,
            /**
             * 经度
             */
            @Json(name = "longitude") val longitude: String,
            /**
             * 名字
             */
            @Json(name = "name") val name: String,
            /**
             * 加油站油价
             */
            @Json(name = "oil_prices") val oilPrices: List<OilPrice>?,
            /**
             * 手机
             */
            @Json(name = "phone") val phone: String,
            /**
             * 状态
             */
            @Json(name = "status") val status: Int?,
            /**
             * 状态名称
             */
            @Json(name = "status_name") val statusName: String?,
            /**
             * 供应商类型
             */
            @Json(name = "supplier_type") val supplierType: String,
            /**
             * 供应商类型名称
             */
            @Json(name = "supplier_type_name") val supplierTypeName: String,
            /**
             * 油枪
             */
            @Json(name = "oil_guns") val oilGuns: List<OilGun>?,
            /**
             * 油价叠加优惠信息
             */
            @Json(name = "oil_price_superpose_discount") val oilPriceSuperposeDiscount: List<GasStationDiscount>?,
            /**
             * 限时油价活动
             */
            @Json(name = "gas_station_limit_time_activity") val gasStationLimitTimeActivity: GasStationLimitTime?,
            /**
             * 是否暂停营业
             */
            @Json(name = "is_suspended") val isSuspended: Boolean?,
            /**
             * 恢复时间
             */
            @Json(name = "suspend_recovery_time") val suspendRecoveryTime: Date?,
            /**
             * 活动提示
             */
            @Json(name = "activity_tips") val activityTips: String?
    ) : Parcelable {
        // Returns a position in oilPrices, not a price: the index of the first entry whose oilType
        // matches, so [type 92, type 95] with oilType 95 gives 1.
        fun findPriceByOilType(oilType: Int): Int {
            // With no list, an empty list or a single entry, the answer is 0 without searching, so
            // a lone entry counts as selected whatever its type.
            if (oilPrices.isNullOrEmpty() || oilPrices.size == 1) {
                return 0
            }
            // Scans in list order and returns on the first match, so with duplicate oil types the
            // earlier index wins.
            with(oilPrices) {
                for ((index, value) in withIndex()) {
                    if (oilType == value.oilType) {
                        return index
                    }
                }
            }
            // No match also yields 0, which callers cannot tell apart from a match at the first
            // position.
            return 0
        }

        // Keeps the first five characters of each time, e.g. "08:00:00" becomes "08:00", giving
        // "08:00~22:00". A time string shorter than five characters makes substring throw. A null
        // time is shown as empty text.
        val businessTimeStr get() = buildString {
            append(beginBusinessTime?.substring(0, 5) ?: "")
            append('~')
            append(endBusinessTime?.substring(0, 5) ?: "")
        }

        // Distance is in metres: 999 gives "999m", 1000 gives "1.00km" and 1534 gives "1.53km"
        // with two fixed decimals. DecimalFormat uses the default locale, so the separator may
        // differ.
        val distanceStr get() = if (distance >= 1000) {
            "${DecimalFormat("0.00").format(distance.toDouble() / 1000)}km"
        } else {
            "${distance}m"
        }

        // Concatenates the area name and street address with no separator between them.
        val fullAddress get() = "$areaFullName$address"

        // Returns null when there is no recovery time; otherwise formats it as year-month-day
        // hours:minutes:seconds in the device's default time zone.
        fun getSuspendRecoveryTimeStr() = suspendRecoveryTime?.let {
            // A new formatter is built on each call, so no SimpleDateFormat instance is shared
            // between threads.
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            sdf.format(it)
        }

        // Empty default used before real data arrives: non-null strings are "", distance is 0, and
        // most optional fields are null. However, canRefuel starts as false, while
        // cantRefuelReason and activityTips start as "" rather than null.
        constructor() : this("", "", null, 0, "", null, null, "", null, false, "", false, "", "", "", null, "",null , null,
                "", "", null,null,null,null,null,"")

        // Field order here is a contract with createFromParcel below. Adding, removing or
        // reordering a write without the matching read shifts every later field and corrupts or
        // crashes the read.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(address)
                writeString(areaFullName)
                writeString(beginBusinessTime)
                writeInt(distance)
                writeString(email)
                // Nullable lists use a marker int of 1 followed by the size and each element, or a
                // single 0 for null. An empty list writes 1 then 0, so it comes back as an empty
                // list rather than null.
                employees?.let {
                    writeInt(1)
                    writeInt(it.size)
                    it.forEach { emp ->
                        emp.writeToParcel(parcel, 0)
                    }
                } ?: writeInt(0)
                writeString(endBusinessTime)
                writeString(gasStationUuid)
                images?.let {
                    writeInt(1)
                    writeInt(it.size)
                    it.forEach { emp ->
                        emp.writeToParcel(parcel, 0)
                    }
                } ?: writeInt(0)
                // Parcel has no plain boolean write here, so true and false travel as 1 and 0.
                writeInt(if (isAllowECard) 1 else 0)
                writeString(cantRefuelReason)
                // Nullable Boolean needs two ints: a presence flag, then 1 or 0 for the value.
                // This keeps null apart from false.
                canRefuel?.let {
                    writeInt(1)
                    writeInt(if (it) 1 else 0)
                } ?: writeInt(0)
                writeString(latitude)
                writeString(longitude)
                writeString(name)
                oilPrices?.let {
                    writeInt(1)
                    writeInt(it.size)
                    it.forEach { price ->
                        price.writeToParcel(parcel, 0)
                    }
                } ?: writeInt(0)
                writeString(phone)
                // Same presence-flag scheme for the nullable status: 1 then the value, or just 0.
                status?.let { writeInt(1); writeInt(it) } ?: writeInt(0)
                writeString(statusName)
                writeString(supplierType)
                writeString(supplierTypeName)
                oilGuns?.let {
                    writeInt(1)
                    writeInt(it.size)
                    it.forEach { gun ->
                        gun.writeToParcel(parcel, 0)
                    }
                } ?: writeInt(0)
                oilPriceSuperposeDiscount?.let {
                    parcel.writeInt(1)
                    parcel.writeInt(it.size)
                    it.forEach { discount ->
                        discount.writeToParcel(parcel, 0)
                    }
                } ?: parcel.writeInt(0)
                // The single activity object gets only a presence flag, not a size, and then
                // writes its own fields inline.
                gasStationLimitTimeActivity?.let {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, 0)
                } ?: parcel.writeInt(0)
                isSuspended?.let {
                    parcel.writeInt(1)
                    parcel.writeInt(if (it) 1 else 0)
                } ?: parcel.writeInt(0)
                // The Date travels through Java serialization, which handles null on its own, so
                // it needs no presence flag.
                parcel.writeSerializable(suspendRecoveryTime)
                parcel.writeString(activityTips)
            }
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<Station> {
            /**
             * Kotlin evaluates constructor arguments left to right, so the reads below run in
             * parameter order. That order matches the write order in writeToParcel.
             */
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                // Non-null String fields are read with !!, relying on writeToParcel having written
                // a real string. A parcel written any other way would throw here.
                Station(
                        readString()!!,
                        readString()!!,
                        readString(),
                        readInt(),
                        readString()!!,
                        if (readInt() != 0) {
                            // After a presence flag of 1, the next int is the element count. The
                            // list is pre-sized to it and filled by reading that many Employee
                            // records in sequence.
                            readInt().let { count ->
                                ArrayList<Employee>(count).apply {
                                    for (i in 0 until count) {
                                        add(Employee.createFromParcel(parcel))
                                    }
                                }
                            }
                        } else null,
                        readString(),
                        readString()!!,
                        if (readInt() != 0) {
                            readInt().let { count ->
                                ArrayList<Image>(count).apply {
                                    for (i in 0 until count) {
                                        add(Image.createFromParcel(parcel))
                                    }
                                }
                            }
                        } else null,
                        readInt() != 0,
                        readString(),
                        if (readInt() != 0) {
                            // Reached only when the presence flag was non-zero; the second int
                            // then gives the Boolean value.
                            readInt() != 0
                        } else {
                            null
                        },
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        if (readInt() != 0) {
                            readInt().let { count ->
                                ArrayList<OilPrice>(count).apply {
                                    for (i in 0 until count) {
                                        add(OilPrice.createFromParcel(parcel))
                                    }
                                }
                            }
                        } else null,
                        readString()!!,
                        if (readInt() != 0) {
                            readInt()
                        } else null,
                        readString(),
                        readString()!!,
                        readString()!!,
                        if (parcel.readInt() != 0) {
                            readInt().let { count ->
                                ArrayList<OilGun>(count).apply {
                                    for (i in 0 until count) {
                                        add(OilGun.createFromParcel(parcel))
                                    }
                                }
                            }
                        } else null,
                        if (parcel.readInt() != 0) {
                            parcel.readInt().let { count ->
                                ArrayList<GasStationDiscount>(count).apply {
                                    for (i in 0 until count) {
                                        add(GasStationDiscount.createFromParcel(parcel))
                                    }
                                }
                            }
                        } else null,
                        if (parcel.readInt() != 0) {
                            // Present flag means the activity's fields follow immediately, read by
                            // its own CREATOR.
                            GasStationLimitTime.createFromParcel(parcel)
                        } else null,
                        if (parcel.readInt() != 0) {
                            parcel.readInt() != 0
                        } else null,
                        parcel.readSerializable() as Date?,
                        parcel.readString()
                )
            }

            /**
             * Required by Parcelable.Creator for building typed arrays; the slots start as null.
             */
            override fun newArray(size: Int) = arrayOfNulls<Station>(size)
        }
    }

    /**
     * Staff record attached to a station; all four fields are required strings.
     */
    @JsonClass(generateAdapter = true)
    data class Employee(
            /**
             * 工号
             */
            @Json(name = "employee_uuid") val employeeUuid: String,
            /**
             * 身份证号
             */
            @Json(name = "identity") val identity: String,
            /**
             * 姓名
             */
            @Json(name = "name") val name: String,
            /**
             * 手机号
             */
            @Json(name = "phone") val phone: String
    ) : Parcelable {
        /**
         * Joins name, phone and identity with " / ", for example "A / 123 / X".
         */
        val employeeInfoStr get() = "$name / $phone / $identity"

        override fun describeContents() = 0

        /**
         * Writes uuid, identity, name, then phone, the same order as the constructor parameters
         * that createFromParcel fills.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(employeeUuid)
                writeString(identity)
                writeString(name)
                writeString(phone)
            }
        }

        companion object CREATOR : Parcelable.Creator<Employee> {
            /**
             * Four reads in constructor order; a null string in any slot throws because of the !!.
             */
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                Employee(
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        readString()!!
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<Employee>(size)
        }
    }

    /**
     * A picture entry carrying only its url string.
     */
    @JsonClass(generateAdapter = true)
    data class Image(
            /**
             * 图片地址
             */
            @Json(name = "url") val url: String
    ) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(url)
            }
        }

        companion object CREATOR : Parcelable.Creator<Image> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                // The single string written by writeToParcel is read back and must be non-null.
                Image(readString()!!)
            }

            override fun newArray(size: Int) = arrayOfNulls<Image>(size)
        }

    }

    /**
     * Prices arrive as integers in hundredths of the currency unit; the three price fields are
     * each optional.
     */
    @JsonClass(generateAdapter = true)
    data class OilPrice(
            /**
             * 油卡折扣
             */
            @Json(name = "discount_message") val discountMessage: String,
            /**
             * 纯油价
             */
            @Json(name = "oil_base_price") val oilBasePrice: Int?,
            /**
             * 油卡价格
             */
            @Json(name = "oil_discount_price") val oilDiscountPrice: Int?,
            /**
             * 油名称
             */
            @Json(name = "oil_type_name") val oilName: String,
            /**
             * 油价
             */
            @Json(name = "oil_price") val oilPrice: Int?,
            /**
             * 油类型
             */
            @Json(name = "oil_type") val oilType: Int
    ) : Parcelable {
        /**
         * Converts hundredths to a two-decimal amount: 725 gives "¥ 7.25". A null, zero or
         * negative value gives null instead of text.
         */
        val oilBasePriceStr get() = oilBasePrice?.takeIf { it > 0 }?.run {
            "¥ ${DecimalFormat("0.00").format(this / 100.toDouble())}"
        }

        val oilDiscountPriceStr get() = oilDiscountPrice?.takeIf { it > 0 }?.run {
            "¥ ${DecimalFormat("0.00").format(this / 100.toDouble())}"
        }

        val oilPriceStr get() = oilPrice?.takeIf { it > 0 }?.run {
            "¥ ${DecimalFormat("0.00").format(this / 100.toDouble())}"
        }

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(discountMessage)
                // Each nullable price uses a presence flag followed by the value, so null and 0
                // stay distinct.
                oilBasePrice?.let { writeInt(1); writeInt(it) } ?: writeInt(0)
                oilDiscountPrice?.let { writeInt(1); writeInt(it) } ?: writeInt(0)
                writeString(oilName)
                oilPrice?.let { writeInt(1); writeInt(it) } ?: writeInt(0)
                writeInt(oilType)
            }
        }

        companion object CREATOR : Parcelable.Creator<OilPrice> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                // Reads follow the write order: message, base price, discount price, name, price,
                // then oil type.
                OilPrice(
                        readString()!!,
                        if (readInt() != 0) {
                            readInt()
                        } else null,
                        if (readInt() != 0) {
                            readInt()
                        } else null,
                        readString()!!,
                        if (readInt() != 0) {
                            readInt()
                        } else null,
                        readInt()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<OilPrice>(size)
        }
    }

    /**
     * One nozzle at a dispenser; the gun number may be absent.
     */
    @JsonClass(generateAdapter = true)
    data class OilGun(
            /**
             * 油机号
             */
            @Json(name = "fuel_dispenser_no") val fuelDispenserNo: Int,
            /**
             * 枪号
             */
            @Json(name = "oil_gun_no") val oilGunNo: Int?,
            /**
             * 油类型
             */
            @Json(name = "oil_type") val oilType: Int,
            /**
             * 油类型分组名称
             */
            @Json(name = "oil_type_group_name") val oilTypeGroupName: String,
            /**
             * 油类型名称
             */
            @Json(name = "oil_type_name") val oilTypeName: String
    ) : Parcelable {
        /**
         * Placeholder gun with -1 for the dispenser and oil type, which no real value is
         * guaranteed to avoid, and no gun number.
         */
        constructor() : this(-1, null, -1, "", "")

        /**
         * Builds, for example, "3号枪" followed by two spaces and oilTypeName. A null oilGunNo
         * appears in the text as "null".
         */
        val oilGunTypeGroupStr get() = "${oilGunNo}号枪  $oilTypeName"

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeInt(fuelDispenserNo)
                // Nullable gun number is written with a presence flag so that createFromParcel can
                // restore null.
                oilGunNo?.let { writeInt(1); writeInt(it) } ?: writeInt(0)
                writeInt(oilType)
                writeString(oilTypeGroupName)
                writeString(oilTypeName)
            }
        }

        companion object CREATOR : Parcelable.Creator<OilGun> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                OilGun(
                        readInt(),
                        if (readInt() != 0) {
                            readInt()
                        } else null,
                        readInt(),
                        readString()!!,
                        readString()!!
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<OilGun>(size)
        }
    }

    /**
     * One line of stacked discount text; the property keeps its snake_case name.
     */
    @JsonClass(generateAdapter = true)
    data class GasStationDiscount(
            /**
             * 活动优惠信息
             */
            @Json(name = "discount_str") val discount_str: String
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(discount_str)
            }
        }

        companion object CREATOR : Parcelable.Creator<GasStationDiscount> {
            override fun createFromParcel(parcel: Parcel): GasStationDiscount {
                // Reads back the one string written by writeToParcel; a null there throws.
                return GasStationDiscount(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<GasStationDiscount?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A time-limited price activity; start and end times may be null, and the content lines are an
     * optional list of strings.
     */
    @JsonClass(generateAdapter = true)
    data class GasStationLimitTime(
            /**
             * 活动标题
             */
            @Json(name = "a_title") val a_title: String,
            /**
             * 活动开始时间
             */
            @Json(name = "a_start_time") val a_start_time: String?,
            /**
             * 活动结束时间
             */
            @Json(name = "a_end_time") val a_end_time: String?,
            /**
             * 是否长期活动
             */
            @Json(name = "a_is_long_term") val a_is_long_term: Boolean,
            /**
             * 限时油价活动
             */
            @Json(name = "gslt_activity_content") val gslt_activity_content: List<String>?
    ) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(a_title)
                writeString(a_start_time)
                writeString(a_end_time)
                writeInt(if (a_is_long_term) 1 else 0)
                // writeStringList handles a null list by writing a negative count. The matching
                // createStringArrayList turns that count back into null, so null and empty lists
                // both survive the round trip.
                writeStringList(gslt_activity_content)
            }
        }

        companion object CREATOR : Parcelable.Creator<GasStationLimitTime> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                // Reads title, start, end, the long-term flag as 1 or 0, then the string list, in
                // the same order as writeToParcel.
                GasStationLimitTime(
                        readString()!!,
                        readString(),
                        readString(),
                        readInt() != 0,
                        createStringArrayList()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<GasStationLimitTime>(size)
        }

    }
}
