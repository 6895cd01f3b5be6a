/*
 * Holds the parsed JSON reply saying whether a gas-card recharge is allowed, with an optional
 * notice.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GasCardRechargeServiceStatus(
        @Json(name = "oagcc_recharge_able") val isCanRecharge: Boolean,
        @Json(name = "oagcc_recharge_notice") val rechargeNotice: String?
)
