/*
 * Holds a decoded transfer record and turns its raw fields into display strings and a path string
 * that reuses the formatted trade time and both phone numbers.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date

@JsonClass(generateAdapter = true)
data class TransferResult(
    @Json(name = "gct_amount") val gctAmount: Int,
    @Json(name = "gct_payee_phone") val gctPayeePhone: String,
    @Json(name = "gct_payer_phone") val gctPayerPhone: String,
    @Json(name = "gct_status_name") val gctStatusName: String,
    @Json(name = "gct_trade_time") val gctTradeTime: Date,
    @Json(name = "share_message") val shareMessage: String,
    @Json(name = "share_title") val shareTitle: String,
    @Json(name = "share_url") val shareUrl: String,
    @Json(name = "share_image") val shareImg: String
) {

    // The amount is kept in hundredths; shown as a negative value with two decimals.
    fun getAmountStr(): String {
        val df = DecimalFormat("0.00")
        // For example, gctAmount 1234 gives "-12.34" and 5 gives "-0.05". The minus sign is added
        // even when the amount is 0.
        return "-" + df.format(gctAmount.toDouble() / 100)
    }

    fun getTradeTimeStr(): String {
        // Uses the default locale and time zone, so the same Date can print differently on
        // different devices.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return sdf.format(gctTradeTime)
    }

    fun getMiniProgramPath(uuid: String): String {
        // The amount here is the raw integer in hundredths, not the formatted string.
        return "pages/co-e-card/receive-fuel?uuid=${uuid}&amount=${gctAmount}&time=${getTradeTimeStr()}&transfer_phone=${gctPayerPhone}&receiver_phone=${gctPayeePhone}"
    }

}
