/*
 * Holds one rebate record read from JSON and formats it for display. Every property has a default,
 * so the JSON adapter can still build a Rebate when keys are missing. getDate and getMonthStr
 * compare the record time with a Calendar the caller passes in as the reference point.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

@JsonClass(generateAdapter = true)
data class Rebate(
        @Json(name = "gcr_sid") val id: Long = 0,
        @Json(name = "gcr_rebate_amount") val amount: Int = 0,
        @Json(name = "gcr_rebate_time") val time: Date = Date(),
        @Json(name = "gcr_rebate_status") val status: String = "",
        @Json(name = "gcr_rebate_reason") val reason: String = ""
) {
        /**
         * Returns the fixed same-day label only when year, month and day all match currentTime,
         * else MM-dd, so day 5 of month 3 seen on day 6 gives "03-05"; tmp uses the default time
         * zone, not currentTime's.
         */
        fun getDate(currentTime: Calendar): String {
                val tmp = Calendar.getInstance().apply { this.time = this@Rebate.time }
                if (tmp[Calendar.YEAR] != currentTime[Calendar.YEAR] ||
                        tmp[Calendar.MONTH] != currentTime[Calendar.MONTH] ||
                        tmp[Calendar.DAY_OF_MONTH] != currentTime[Calendar.DAY_OF_MONTH]) {
                        val sdr = SimpleDateFormat("MM-dd")
                        return try {
                                sdr.format(this@Rebate.time)
                        } catch (e: Exception) {
                                e.printStackTrace()
                                ""
                        }
                } else {
                        return "今天"
                }
        }

        fun getMonthStr(currentTime: Calendar): String {
                val tmp = Calendar.getInstance().apply { this.time = this@Rebate.time }
                if (tmp[Calendar.YEAR] != currentTime[Calendar.YEAR]) {
                        // Calendar.MONTH counts from 0, hence +1: another year gives year and
                        // month, the same year but another month gives only the month, the current
                        // month a fixed label.
                        return "${tmp[Calendar.YEAR]}年${tmp[Calendar.MONTH] + 1}月"
                } else if (tmp[Calendar.MONTH] != currentTime[Calendar.MONTH]) {
                        return "${tmp[Calendar.MONTH] + 1}月"
                } else {
                        return "本月"
                }
        }

        val timeStr: String
                get() {
                        val sdr = SimpleDateFormat("HH:mm")
                        return try {
                                sdr.format(this.time)
                        } catch (e: Exception) {
                                e.printStackTrace()
                                ""
                        }
                }

        val moneyStr: String
                get() {
                        val df = DecimalFormat("0.00")
                        // amount is in hundredths: 1234 gives 12.34, and 5 gives 0.05 because the
                        // pattern forces two decimals.
                        return df.format(amount / 100.0)
                }
}
