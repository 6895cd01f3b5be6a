/*
 * Holds one transfer record read from JSON and presents it as a transfer-type order, with display
 * strings built from the raw amount and trade time.
 */
package com.cyrivel.lmps.driver.bean.response

import com.cyrivel.lmps.driver.bean.OrderInterf
import com.cyrivel.lmps.driver.bean.OrderType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date

@JsonClass(generateAdapter = true)
data class RespTransferRecord(
    @Json(name = "gct_amount") val gctAmount: Int,
    @Json(name = "gct_payee_phone") val gctPayeePhone: String,
    @Json(name = "gct_status_name") val gctStatusName: String,
    @Json(name = "gct_trade_time") val gctTradeTime: Date,
    @Json(name = "trade_uuid") val tradeUuid: String
) : OrderInterf {
    val amountStr: String
        get() {
            // Amount is stored in cents; shown as a negative value with two decimals.
            val df = DecimalFormat("0.00")
            // For example, 1234 becomes 12.34 and is shown as "-12.34", and 5 is shown as "-0.05";
            // the minus sign is always added.
            return "-" + df.format(gctAmount / 100.0)
        }

    val timeRecordStr: String
        get() {
            val date = gctTradeTime
            // This formatter has no time zone set, so the printed time follows the device's
            // default zone.
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            return sdf.format(date)
        }

    /**
     * This is fixed and does not depend on any field value.
     */
    override val type: OrderType
        get() = OrderType.TRANSFER_ORDER
}
