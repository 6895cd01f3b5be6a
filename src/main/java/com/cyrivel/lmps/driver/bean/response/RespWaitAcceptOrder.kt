/*
 * Response wrapper whose required offer JSON field becomes a WaitAcceptOrder, read by a
 * Moshi-generated adapter.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.cyrivel.lmps.driver.bean.WaitAcceptOrder

@JsonClass(generateAdapter = true)
data class RespWaitAcceptOrder(
    @Json(name = "offer")
    val waitAcceptOrder: WaitAcceptOrder
)
