/*
 * Response body that reads the JSON key order into a required, non-null ApplyGasCardPayInfo
 * property.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.cyrivel.lmps.driver.bean.ApplyGasCardPayInfo

@JsonClass(generateAdapter = true)
data class RespApplyGasCard(
    @Json(name = "order")
    val applyGasCardPayInfo: ApplyGasCardPayInfo
)
