/*
 * Request body carrying a tf_sid id, a gas card id, a required recharge_type with no default, and
 * an amount that setMoney stores in hundredths, so 8.5 becomes 850.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlin.math.roundToInt

@JsonClass(generateAdapter = true)
class ReqRechargeMemberGasCard(
        @Json(name = "tf_sid")
        var miroroId: Long,
        @Json(name = "gc_sid")
        var gasCardId: Long,
        @Json(name = "recharge_type")
        val type: Int
) {
    var amount = 0

    fun setMoney(money: Double) {
        amount = (money * 100).roundToInt()
    }
}
