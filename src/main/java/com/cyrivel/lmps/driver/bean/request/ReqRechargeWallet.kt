/*
 * Carries a wallet recharge amount for JSON requests.
 */
package com.cyrivel.lmps.driver.bean.request

import kotlin.math.roundToInt
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ReqRechargeWallet(@Transient var money: Double = 0.0) {
    /**
     * Set once at construction and rounded, so money 5.5 gives 550; changing money later leaves it
     * unchanged.
     */
    @Json(name = "mnbo_amount")
    var amount: Int? = (money * 100).roundToInt()
}
