/*
 * Payment details read from an object keyed ec_sid, ec_o_uuid and ec_amount, all three required.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpenETCCardPayInfo(
        @Json(name = "ec_sid") val etcCardId: Long,
        @Json(name = "ec_o_uuid") val uuid: String,
        @Json(name = "ec_amount") val amount: Int
)
