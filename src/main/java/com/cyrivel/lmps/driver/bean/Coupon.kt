/*
 * Holds one coupon parsed from JSON by a Moshi-generated adapter, with its nested tags, and
 * derives read-only display values from the parsed fields: formatted receive and expiry times, and
 * whether the coupon applies to every gas station.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.text.SimpleDateFormat
import java.util.Date

@JsonClass(generateAdapter = true)
data class Coupon(
    @Json(name = "c_background_color")
    val cBackgroundColor: String,
    @Json(name = "c_can_overlay_use")
    val cCanOverlayUse: Boolean, // 该券是否可叠加使用
    @Json(name = "c_description")
    val cDescription: String,
    @Json(name = "c_discount_name")
    val cDiscount: String,
    @Json(name = "c_full_amount_name")
    val cFullAmountName: String,
    @Json(name = "c_receive_time")
    val cReceiveTime: Date,
    @Json(name = "c_status_name")

    val cStatusName: String,
    @Json(name = "c_tags")
    val cTags: List<CTag>?,
    @Json(name = "c_title")
    val cTitle: String,
    @Json(name = "c_to_expire_time")
    val cToExpireTime: Date,
    @Json(name = "c_used_gas_station_type")
    val cUsedGasStationType: Int, // 加油站类型(1:所有加油站)
    @Json(name = "c_used_gas_station_count")
    val cUsedGasStationCount: Int, // 加油站数目
    @Json(name = "c_uuid")
    val cUuid: String,
    @Json(name = "c_available")
    val cAvailable: Boolean?,
    @Json(name = "c_unavailable_reason")
    val cUnavailableReason: String
) {

    /**
     * Builds a new SimpleDateFormat on every read, so no formatter is shared between threads; the
     * text uses the default time zone and locale.
     */
    val receiveTimeStr: String
        get() {
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            return sdf.format(cReceiveTime)
        }

    /**
     * Same formatting as receiveTimeStr, applied to the expiry time.
     */
    val toExpireTimeStr: String
        get() {
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            return sdf.format(cToExpireTime)
        }

    /**
     *  use all gas station
     */
    val isUsedAllStation: Boolean get() {
        // Only type 1 counts as all stations; any other value gives false.
        return cUsedGasStationType == 1
    }

    /**
     * Each tag carries only a name; the enclosing cTags list itself may be null.
     */
    @JsonClass(generateAdapter = true)
    data class CTag(
        @Json(name = "name")
        val name: String
    )
}
