package com.cyrivel.lmps.driver.bean.response

import b.n.a.Json
import b.n.a.JsonClass
import com.cyrivel.lmps.driver.bean.WaitAcceptOrder

/**
 * waitAcceptOrder is non-null, so callers can use it without null checks.
 */
@JsonClass(generateAdapter = true)
data class RespWaitAcceptOrder(
    @Json(name = "offer")
    val waitAcceptOrder: WaitAcceptOrder
)
