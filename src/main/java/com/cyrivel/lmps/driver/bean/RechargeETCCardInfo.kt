/*
 * Holds one ETC card recharge record read from JSON; only etcCardNo may be null.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RechargeETCCardInfo(
        @Json(name = "ec_sid") val etcCardId: Long,
        @Json(name = "ecr_amount") val amount: Int,
        @Json(name = "ecr_o_uuid") val uuid: String,
        @Json(name = "ec_no") val etcCardNo: String?)
