/*
 * Request body for a gas-card discount lookup, with the amount sent as an integer. With the
 * secondary constructor, 12.5 becomes 1250, and a NaN amount makes roundToInt throw.
 */
package com.cyrivel.lmps.driver.bean.request

import kotlin.math.roundToInt
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReqGasCardDiscount(
    @Json(name = "gc_sid")
    var gasCardId: Long,
    @Json(name = "recharge_amount")
    var money: Int,
    @Json(name = "recharge_type")
    val rechargeType: Int
) {

    // Converts the amount to cents before rounding
    constructor(gasCardId: Long, moneyD: Double, type: Int) : this(
        gasCardId,
        (moneyD * 100).roundToInt(),
        type
    )
}
