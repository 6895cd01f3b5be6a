package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 司机电子钱包充值信息
 */
@JsonClass(generateAdapter = true)
data class RechargeWalletInfo(
        @Json(name = "mnbo_amount") val amount: Int,
        @Json(name = "mnbo_uuid") val uuid: String
)
