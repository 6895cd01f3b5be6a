/*
 * Gas card payment details mapped by Moshi from gc_ JSON keys; all three fields are non-null.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApplyGasCardPayInfo(
    @Json(name = "gc_sid") val gasCardId: Long,
    @Json(name = "gc_uuid") val uuid: String,
    @Json(name = "gc_origin_amount") val amount: Int
)
