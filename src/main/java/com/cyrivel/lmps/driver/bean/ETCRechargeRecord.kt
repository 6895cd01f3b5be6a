/*
 * Holds one ETC recharge record read from JSON and formats its fields for display. getDate and
 * getMonthStr compare the record's time against a Calendar the caller passes in, rather than
 * reading the clock themselves. timeStr gives the clock time, and money converts the amount from
 * fen to yuan.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

@JsonClass(generateAdapter = true)
data class ETCRechargeRecord (
    @Json(name = "ecr_sid")     val id: Long,            // ETC充值记录主键ID
    @Json(name = "ecr_amount")  val amount: Int,         // 充值金额，单位：分
    @Json(name = "create_time") val time: Date,          // 充值时间
    @Json(name = "ecr_status_name")  val status: String        // 充值状态名称
) {

    /**
     * Returns 今天 only when year, month and day all match currentTime. Otherwise it returns MM-dd,
     * formatted in the default time zone.
     */
    fun getDate(currentTime: Calendar): String {
        val calendar = Calendar.getInstance()
        calendar.time = time
        if (calendar.get(Calendar.YEAR) == currentTime.get(Calendar.YEAR)) {
            if (calendar.get(Calendar.MONTH) == currentTime.get(Calendar.MONTH)) {
                if (calendar.get(Calendar.DAY_OF_MONTH) == currentTime.get(Calendar.DAY_OF_MONTH)) {
                    return "今天"
                }
            }
        }
        val format = SimpleDateFormat("MM-dd")
        return try {
            format.format(time)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun getMonthStr(currentTime: Calendar): String {
        val calendar = Calendar.getInstance()
        calendar.time = time
        val currentYear = currentTime[Calendar.YEAR]
        // Calendar.MONTH counts from 0, hence the +1: month index 3 in the current year shows 4月,
        // and the same index in another year adds that year and 年 before it.
        if (calendar[Calendar.YEAR] == currentYear) {
            return if (calendar[Calendar.MONTH] == currentTime[Calendar.MONTH]) {
                "本月"
            } else {
                "${calendar[Calendar.MONTH] + 1}月"
            }
        } else {
            return "${calendar[Calendar.YEAR]}年${calendar[Calendar.MONTH] + 1}月"
        }
    }

    /**
     * The amount is in fen: 1234 gives 12.34 and 5 gives 0.05.
     */
    val money: String
        get() = DecimalFormat("0.00").format(amount.toDouble() / 100)

    val timeStr: String
        get() {
            val format = SimpleDateFormat("HH:mm")
            return try {
                format.format(time)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }
}
