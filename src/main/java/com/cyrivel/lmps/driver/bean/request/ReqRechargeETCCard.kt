/*
 * Holds an ETC card id and a recharge amount, which setMoney stores in hundredths, so 12.34
 * becomes 1234.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlin.math.roundToInt

@JsonClass(generateAdapter = true)
class ReqRechargeETCCard(
        @Json(name = "ec_sid")
        var etcCardId: Long
) {
    @Json(name = "ecr_amount")
    var amount = 0

    fun setMoney(money: Double) {
        amount = (money * 100).roundToInt()
    }
}
