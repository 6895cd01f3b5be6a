/*
 * Holds replacement-card details read from JSON by Moshi, with snake_case keys mapped to Kotlin
 * property names; fee arrives as an integer and money derives a decimal from it.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReissueETCCardInfo(
        val tips: String?,
        @Json(name = "oa_address") val branchAddress: String,
        @Json(name = "oa_fixed_phone") val branchTelephone: String,
        @Json(name = "oa_work_time") val branchWorkTime: String,
        @Json(name = "ec_receive_name") val recipient: String?,
        @Json(name = "ec_receive_phone") val recipientPhone: String?,
        @Json(name = "ec_receive_address") val recipientAddress: String?,
        @Json(name = "ecl_fee") val fee: Int
) {
    /**
     * Divides fee by 100, so a fee of 1250 gives 12.5.
     */
    val money: Double
        get() = fee.toDouble() / 100
}
