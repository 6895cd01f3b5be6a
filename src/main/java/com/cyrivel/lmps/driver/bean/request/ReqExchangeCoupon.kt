/*
 * Request body carrying one exchange code, serialized under the key exchange_code.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReqExchangeCoupon(@Json(name = "exchange_code") val exchangeCode: String)
