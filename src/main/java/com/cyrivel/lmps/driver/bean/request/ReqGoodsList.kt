/*
 * Filter for a paged goods list, adding origin, destination, loading date and time slot, and truck
 * type and length codes to the page held by ReqList. Each setter updates its pair of fields
 * together and reports whether anything changed.
 */
package com.cyrivel.lmps.driver.bean.request

import android.text.TextUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ReqGoodsList(page: Int) : ReqList(page) {

    @Json(name = "mg_area_code_start")
    var departureAreaCode: String? = null // 始发地

    @Json(name = "mg_area_code_end")
    var destinationCode: String? = null // 目的地

    @Json(name = "mglt_date")
    var date: String? = null // 装货日期

    @Json(name = "mglt_time_slot")
    var timeSlot: String? = null // 装货时间段编号

    @Json(name = "tt_code")
    var truckTypeCode: String? = null // 车辆类型

    @Json(name = "tl_code")
    var truckLengthCode: String? = null // 车辆长度

    /**
     * TextUtils.equals treats two nulls as equal, so passing the current pair returns false and
     * leaves both fields unchanged. A change in either value rewrites both.
     */
    fun setLoadTime(date: String?, timeSlotCode: String?): Boolean {
        if (!TextUtils.equals(date, this.date) || !TextUtils.equals(timeSlot, timeSlotCode)) {
            this.date = date
            this.timeSlot = timeSlotCode
            return true
        }
        return false
    }

    /**
     * Same rule as setLoadTime, applied to the truck type and length codes.
     */
    fun setTypeAndLength(typeCode: String?, lengthCode: String?): Boolean {
        if (!TextUtils.equals(typeCode, truckTypeCode) || !TextUtils.equals(lengthCode, truckLengthCode)) {
            truckTypeCode = typeCode
            truckLengthCode = lengthCode
            return true
        }
        return false
    }
}
