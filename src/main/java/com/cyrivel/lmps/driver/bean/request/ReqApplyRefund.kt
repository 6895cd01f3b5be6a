/*
 * Immutable refund request whose properties map to the @Json keys; every property is required and
 * non-null except description, which may be null.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReqApplyRefund(
        @Json(name = "gc_card_no")
        val cardNo: String,
        @Json(name = "refuel_uuid")
        val refundUUID: String,
        @Json(name = "type")
        val type: Int,
        @Json(name = "reason")
        val reason: String,
        @Json(name = "description")
        val desc: String?
)
