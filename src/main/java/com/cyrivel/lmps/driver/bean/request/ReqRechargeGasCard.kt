/*
 * Request body for topping up a gas card, with recharge_type defaulting to RECHARGE_CARD_TYPE and
 * the amount kept in hundredths.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlin.math.roundToInt

@JsonClass(generateAdapter = true)
class ReqRechargeGasCard(
        @Json(name = "gc_sid")
        var gasCardId: Long,
        @Json(name = "recharge_type")
        val rechargeType: Int = RECHARGE_CARD_TYPE
) {
    @Json(name = "gco_amount")
    var amount = 0

    fun setMoney(money: Double) {
        // roundToInt removes any leftover fraction, so 50.5 gives 5050.
        amount = (money * 100).roundToInt()
    }

    companion object {

        const val RECHARGE_CARD_TYPE = 1

        const val RECHARGE_POINT_TYPE = 2
    }
}
