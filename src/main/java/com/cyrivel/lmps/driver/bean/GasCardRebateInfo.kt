/*
 * Holds a monthly recharge rebate summary that Moshi reads from snake_case keys, and adds
 * rechargeSumStr. Example: 12345 becomes 123.45 inside that label.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.text.DecimalFormat

/**
 * All five properties are non-null, so Moshi rejects a JSON null or a missing key for any of them.
 */
@JsonClass(generateAdapter = true)
data class GasCardRebateInfo(
        @Json(name = "real_recharge_amount_sum")
        val realRechargeAmountSum: Int,
        @Json(name = "rebate_amount")
        val rebateAmount: Int,
        @Json(name = "rebate_message")
        val message: String,
        @Json(name = "rebate_mode_name")
        val rebateModeName: String,
        @Json(name = "recharge_tip")
        val rechargeTip: String

) {
        // Amount is in cents; shown in yuan with two decimals
        val rechargeSumStr = realRechargeAmountSum.toDouble()
                .div(100)
                .let { "本月累计已充值：${DecimalFormat("0.00").format(it)}元" }

}
