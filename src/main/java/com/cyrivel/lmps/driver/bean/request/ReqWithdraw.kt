package com.cyrivel.lmps.driver.bean.request

import kotlin.math.roundToInt
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * amountD is transient, and amount is computed once at construction, so later changes to amountD
 * are not reflected in amount.
 */
@JsonClass(generateAdapter = true)
class ReqWithdraw(
    @Transient
    var amountD: Double = 0.0
) {
    // amount scaled by 100 and rounded to a whole number
    var amount: Int? = (amountD * 100).roundToInt()
    @Json(name = "dbc_sid")
    var bankCardId: Long? = null

    var code: String? = null

    var password: String? = null

}
