/*
 * Holds payment amounts in hundredths of the currency unit and formats them as display strings
 * with two decimals.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.text.DecimalFormat

@JsonClass(generateAdapter = true)
data class RespPayAmount(
        @Json(name = "amount") val amount: Int,
        @Json(name = "discount_amount") val discountAmount: Int,
        @Json(name = "pay_amount") val payAmount: Int,
        //本次油券抵扣金额
        @Json(name = "coupon_adjustment_amount") val couponAmount: Int?
) {
    val discountAmountStr: String
        get() {
            // Divides by 100.0 before formatting, so a discountAmount of 150 gives the label
            // followed by "-1.50".
            return "云帆折扣: " + "-${DecimalFormat("0.00").format(discountAmount / 100.0)}"
        }

    val payAmountStr: String
        get() {
            return "${DecimalFormat("0.00").format(payAmount / 100.0)}"
        }

    /**
     * Null and zero both give an empty string; 250 gives "-¥2.50".
     */
    val couponAmountStr: String
        get() = if (couponAmount == null || couponAmount == 0) {
            ""
        } else {
            "-¥${DecimalFormat("0.00").format(couponAmount!! / 100.0)}"
        }
}
