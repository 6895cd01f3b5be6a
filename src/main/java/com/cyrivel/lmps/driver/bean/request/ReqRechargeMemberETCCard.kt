/*
 * Request body pairing a tf_sid id with an ETC card id; amount has no @Json name, so it serializes
 * under amount, in hundredths via setMoney.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlin.math.roundToInt

@JsonClass(generateAdapter = true)
class ReqRechargeMemberETCCard(
        @Json(name = "tf_sid")
        var miroroId: Long,
        @Json(name = "ec_sid")
        var etcCardId: Long
) {
    var amount = 0

    fun setMoney(money: Double) {
        amount = (money * 100).roundToInt()
    }
}
