/*
 * Holds a driver's point balances as integers and derives display strings from them. Each amount
 * is divided by 100 and shown with two decimals, and the sync time is shown as a timestamp in
 * parentheses.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Point balance for driver.
 */
@JsonClass(generateAdapter = true)
data class PointBalance(
        /** 總餘額 */
        @Json(name = "point_amount") val totalAmount: Int,
        /** 充值中餘額 */
        @Json(name = "provisions_point_amount") val rechargingAmount: Int,
        /** 可用餘額 */
        @Json(name = "usable_point_amount") val availableAmount: Int,
        /** 同步時間 */
        @Json(name = "last_sync_time") val lastSyncTime: Date?
) {

    /**
     * For example, 12345 gives "123.45" and 5 gives "0.05"; a new DecimalFormat is made on each
     * read and uses the default locale's symbols.
     */
    val totalAmountStr: String get() = DecimalFormat("0.00").format(totalAmount / 100.0)

    val availableAmountStr: String get() = DecimalFormat("0.00").format(availableAmount / 100.0)

    val rechargingAmountStr: String get() = DecimalFormat("0.00").format(rechargingAmount / 100.0)

    /**
     * Empty string when there is no sync time; otherwise the time is formatted in the device's
     * default time zone and wrapped with a prefix in parentheses.
     */
    val lastSyncTimeStr: String get() {
        var result = ""
        if (lastSyncTime != null) {
            result = "(截至" + SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(lastSyncTime) + ")"
        }
        return result
    }
}
