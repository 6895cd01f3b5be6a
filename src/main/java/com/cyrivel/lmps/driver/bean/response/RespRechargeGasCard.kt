/*
 * Holds two optional records of type RechargeGasCardInfo, read from the "order" and "gco_info"
 * keys; either may be null.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.cyrivel.lmps.driver.bean.RechargeGasCardInfo

@JsonClass(generateAdapter = true)
data class RespRechargeGasCard(
        @Json(name = "order")
        val rechargeGasCardInfo: RechargeGasCardInfo?,
        @Json(name = "gco_info")
        val rechargeMemberGasCardInfo: RechargeGasCardInfo?
)
