/*
 * Pairs an integer amount with a string id, mapped to the JSON keys "iao_amount" and "iao_uuid".
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RespExpOrder(
    @Json(name = "iao_amount")
    val iaoAmount: Int,
    @Json(name = "iao_uuid")
    val iaoUuid: String
)
