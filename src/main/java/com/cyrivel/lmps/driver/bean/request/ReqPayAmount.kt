/*
 * Immutable payment-amount request that maps Kotlin names to snake_case JSON keys. Card number,
 * station uuid and amount are required; oil type and gun number are nullable with no default, and
 * the rest default to null.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReqPayAmount(
        @Json(name = "gc_card_no") val no: String,
        @Json(name = "gas_station_uuid") val stationUUID: String,
        @Json(name = "oil_type") val oilType: Int?,
        @Json(name = "oil_gun_no") val oilGunNo: Int?,
        @Json(name = "amount") val amount: Int,
        @Json(name = "coupon_uuids") val couponUUIDS: String? = null,
        @Json(name = "truck_plate_number") val license: String? = null,
        @Json(name = "longitude") val longitude: String? = null,
        @Json(name = "latitude") val latitude: String? = null
)
