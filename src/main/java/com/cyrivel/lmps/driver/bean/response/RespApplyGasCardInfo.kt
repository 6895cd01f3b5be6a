/*
 * Response body whose JSON key apply_info fills the required AuthInfo property applyGasCardInfo.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.cyrivel.lmps.driver.bean.AuthInfo

@JsonClass(generateAdapter = true)
data class RespApplyGasCardInfo(
    @Json(name = "apply_info")
    val applyGasCardInfo: AuthInfo
)
