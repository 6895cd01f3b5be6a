/*
 * Payment record request keyed by card number and refuel UUID, with a pay amount that defaults to
 * null.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReqGcardPayRecord(@Json(name = "gc_card_no") val cardNo: String, @Json(name = "refuel_uuid") val refUUID: String, @Json(name = "pay_amount") val amount: Int? = null)
