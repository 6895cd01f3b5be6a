package com.cyrivel.lmps.driver.bean.response

import b.n.a.Json
import b.n.a.JsonClass

import com.cyrivel.lmps.driver.bean.GasCardRechargeServiceStatus

/**
 * The JSON key "config" fills this non-null property, so it must be present.
 */
@JsonClass(generateAdapter = true)
data class RespCheckGasCardRechargeService(
        @Json(name = "config") val gasCardRechargeServiceStatus: GasCardRechargeServiceStatus
)
