/*
 * Pairs a reissue payment's uuid with its integer fee; both are required and non-null.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReissueGasCardPayInfo(
    @Json(name = "gcl_uuid") val uuid: String,
    @Json(name = "gcl_fee") val amount: Int
)
