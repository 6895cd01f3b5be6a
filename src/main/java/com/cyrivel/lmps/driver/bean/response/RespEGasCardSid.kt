/*
 * Response model holding one required integer sid read from "gc_sid".
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RespEGasCardSid(
    @Json(name = "gc_sid")
    val sid: Int
)
