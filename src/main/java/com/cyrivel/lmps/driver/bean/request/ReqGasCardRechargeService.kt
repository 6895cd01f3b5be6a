/*
 * Recharge request body with snake_case JSON keys; rechargeType falls back to 1 when the key is
 * absent.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReqGasCardRechargeService(@Json(name = "gc_sid") val sid: Long, @Json(name = "recharge_amount") val amount: Int, @Json(name = "gc_prov_code") var provinceCode: String, @Json(name = "recharge_type") val rechargeType: Int = 1)
