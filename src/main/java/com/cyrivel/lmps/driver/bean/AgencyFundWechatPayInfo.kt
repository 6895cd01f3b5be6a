/*
 * Carries a company name, a collection amount in fen and a WeChat Pay QR code string, and exposes
 * the amount as yuan text.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.text.DecimalFormat

/**
 * amountStr divides by 100 and formats with the pattern 0.00, so 5 fen gives 0.05 and 120000 gives
 * 1200.00 with no grouping. The decimal symbol follows the default locale.
 */
@JsonClass(generateAdapter = true)
data class AgencyFundWechatPayInfo(
    @Json(name = "lc_name") val companyName: String,//企业名称
    @Json(name = "do_delegated_fee") val amount: Int,//代收金额，单位为分
    @Json(name = "code_url") val qrcode: String//微信支付二维码
) {
    /**
     * 代收金额，单位为元，字符串
     */
    val amountStr: String
        get() = DecimalFormat("0.00").format(amount.toDouble() / 100)
}
