/*
 * Holds the gas card recharge service status, which Moshi maps to the required, non-null JSON key
 * "config".
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import com.cyrivel.lmps.driver.bean.GasCardRechargeServiceStatus

@JsonClass(generateAdapter = true)
data class RespCheckGasCardRechargeService(
        @Json(name = "config") val gasCardRechargeServiceStatus: GasCardRechargeServiceStatus
)
