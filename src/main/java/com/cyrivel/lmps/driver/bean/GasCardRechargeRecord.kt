/*
 * Holds one gas card recharge record decoded from JSON and derives display text from it: an amount
 * string, a time or date label, an icon and a month group label. getDate and getMonthStr compare
 * payTime with the Calendar passed in, field by field, using a Calendar from getInstance.
 * getMonthStr caches its label in monthStr, which the generated adapter also reads and writes.
 */
package com.cyrivel.lmps.driver.bean

import android.text.TextUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.cyrivel.lmps.driver.R
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

@JsonClass(generateAdapter = true)
data class GasCardRechargeRecord(
    @Json(name = "gco_sid")
    val id: Long,

    @Json(name = "gco_uuid")
    val uuid: String,

    @Json(name = "gco_amount")
    val amount: Int,

    @Json(name = "gco_pay_time")
    val payTime: Date,

    @Json(name = "gco_recharge_status_name")
    val status: String,

    @Json(name = "gco_recharge_type")
    val rechargeType: Int,

    @Json(name = "gco_reason")
    val comment: String?
) {
    /**
     * amount is treated as hundredths: 1234 gives "+12.34" and 5 gives "+0.05".
     */
    val amountStr get() = "+" + DecimalFormat("0.00").format(amount / 100.0)

    fun getDate(currentTime: Calendar): String {
        val payCal = Calendar.getInstance()
        payCal.time = payTime
        // Same day means year, month and day of month all match. Otherwise the label is MM-dd, two
        // spaces, then timeStr.
        if (payCal.get(Calendar.YEAR) != currentTime.get(Calendar.YEAR)
            || payCal.get(Calendar.MONTH) != currentTime.get(Calendar.MONTH)
            || payCal.get(Calendar.DAY_OF_MONTH) != currentTime.get(Calendar.DAY_OF_MONTH)
        ) {
            val format = SimpleDateFormat("MM-dd")
            var date: String
            try {
                date = format.format(payTime)
            } catch (e: Exception) {
                e.printStackTrace()
                date = ""
            }
            return "$date  $timeStr"
        } else {
            // On the same day the label is the literal 今天 followed directly by timeStr, e.g.
            // 今天09:05.
            return "今天$timeStr"
        }

    }

    /**
     * rechargeType 1 selects icon_gas3; every other value falls back to icon_point.
     */
    val iconRes: Int
        get() = when (rechargeType) {
            1 -> R.drawable.icon_gas3
            else -> R.drawable.icon_point
        }

    /**
     * Recomputed on each access with a new formatter; any exception while formatting yields an
     * empty string.
     */
    val timeStr: String
        get() {
            val format = SimpleDateFormat("HH:mm")
            var time: String
            try {
                time = format.format(payTime)
            } catch (e: Exception) {
                e.printStackTrace()
                time = ""
            }
            return time
        }

    /**
     * Cache for getMonthStr, where null or empty means not yet computed. Declared in the body, so
     * it takes no part in equals, hashCode, toString or copy.
     */
    var monthStr: String? = null

    fun getMonthStr(currentTime: Calendar): String {
        // Once filled, the cached label is returned even when a later call passes a different
        // currentTime.
        if (TextUtils.isEmpty(monthStr)) {
            val payCal = Calendar.getInstance()
            payCal.time = payTime
            if (payCal.get(Calendar.YEAR) == currentTime.get(Calendar.YEAR)) {
                if (payCal.get(Calendar.MONTH) == currentTime.get(Calendar.MONTH)) {
                    monthStr = "本月"
                } else {
                    // Calendar.MONTH is zero-based, so a stored 2 becomes 3月. A different year
                    // gives the year number, then 年, then the month.
                    monthStr = "${payCal.get(Calendar.MONTH) + 1}月"
                }
            } else {
                monthStr = "${payCal.get(Calendar.YEAR)}" +
                        "年${payCal.get(Calendar.MONTH) + 1}月"
            }
        }
        return monthStr ?: ""
    }

}
