/*
 * Holds a gas card's balances as integer hundredths plus an optional sync time, and builds display
 * strings from them on each access.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date

@JsonClass(generateAdapter = true)
data class GasCardBalance(
    @Json(name = "gca_amount")
    val totalAmount: Int,
    @Json(name = "gca_provisions_amount")
    val rechargingAmount: Int,
    @Json(name = "gca_usable_amount")
    val availableAmount: Int,
    @Json(name = "gca_last_sync_time")
    val lastSyncTime: Date?
) {
    val totalAmountStr: String get() {
        // Divides by 100 and keeps two decimals, so 12345 becomes "123.45" and 7 becomes "0.07"; a
        // new formatter is created on every call.
        return DecimalFormat("0.00").format(totalAmount.toDouble() / 100)
    }

    val availableAmountStr: String get() {
        return DecimalFormat("0.00").format(availableAmount.toDouble() / 100)
    }

    val rechargingAmountStr: String get() {
        return DecimalFormat("0.00").format(rechargingAmount.toDouble() / 100)
    }

    val lastSyncTimeStr: String get() {
        // Formats the time in the default time zone, and gives an empty string when there is no
        // sync time.
        return if (null != lastSyncTime) "(截至" + SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(lastSyncTime) + ")"
        else ""
    }
}
