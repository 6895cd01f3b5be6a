package com.cyrivel.lmps.driver.bean

import b.n.a.Json
import b.n.a.JsonClass

/**
 * No defaults: etcCardId, amount and uuid must be present; only etcCardNo may be null.
 */
@JsonClass(generateAdapter = true)
data class RechargeETCCardInfo(
        @Json(name = "ec_sid") val etcCardId: Long,
        @Json(name = "ecr_amount") val amount: Int,
        @Json(name = "ecr_o_uuid") val uuid: String,
        @Json(name = "ec_no") val etcCardNo: String?)
