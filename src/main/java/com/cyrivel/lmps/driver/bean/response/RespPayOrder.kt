/*
 * Response body wrapping a RechargeGasCardInfo under the JSON key "order", with a generated Moshi
 * adapter.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.cyrivel.lmps.driver.bean.RechargeGasCardInfo

@JsonClass(generateAdapter = true)
data class RespPayOrder(@Json(name = "order") val order: RechargeGasCardInfo)
