/*
 * Holds an agency fund progress code and the received amount in fen, and exposes a yuan view that
 * reads and writes the stored integer.
 */
package com.cyrivel.lmps.driver.bean

import kotlin.math.roundToInt
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AgencyFundInfo(
    @Json(name = "current_proess") val progress: Int,//当前进度，100-待收款、200-已收款，300-已结算
    @Json(name = "dd_actual_fee") var actualAmount: Int//实收款，单位为分
) {

    /**
     * 实收款，单位为元
     */
    var actualAmountD: Double
        get() = actualAmount.toDouble() / 100
        set(value) {
            // The setter rounds to the nearest fen, so 12.34 yuan stores 1234 even when the
            // product is slightly off a whole number; the getter then reads 1234 back as 12.34.
            actualAmount = (value * 100).roundToInt()
        }

    /**
     * These are the values expected in current_proess; the class itself never checks progress
     * against them.
     */
    companion object {
        /**
         * 待收款
         */
        const val PROGRESS_WAIT_RECEIVE = 100
        /**
         * 已收款
         */
        const val PROGRESS_RECEIVED = 200
        /**
         * 已结算
         */
        const val PROGRESS_PAID = 300
    }
}
