package com.cyrivel.lmps.driver.bean.request

import b.n.a.Json
import b.n.a.JsonClass

/**
 * The only key is exchange_code, and it must be a non-null string.
 */
@JsonClass(generateAdapter = true)
data class ReqExchangeCoupon(@Json(name = "exchange_code") val exchangeCode: String)
