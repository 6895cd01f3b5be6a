/*
 * Paging query for the invite rebate list. Page, limit and month are required, and
 * order_pay_status may be null.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReqInviteRebateList(
    @Json(name = "page") val page: Int,
    @Json(name = "limit") val limit: Int,
    @Json(name = "month") val month: String,
    @Json(name = "order_pay_status") val status: Int?
)
