/*
 * Request body identifying one trade by a UUID string under trade_uuid.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReqTradeUuidParam(@Json(name = "trade_uuid") val tradeUuid: String)
