/*
 * Gas card recharge data mapped from JSON keys: the card id and number may be null, while amount
 * and uuid are required.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RechargeGasCardInfo(
    @Json(name = "gc_sid") val gasCardId: Long?,
    @Json(name = "gc_card_no") val gasCardNo: String?,
    @Json(name = "gco_amount") val amount: Int,
    @Json(name = "gco_uuid") val uuid: String
)
