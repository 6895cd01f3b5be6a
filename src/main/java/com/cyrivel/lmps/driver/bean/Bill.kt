/*
 * Holds one bill entry decoded by BillJsonAdapter and formats it for display. It gives a signed
 * two-decimal amount, a day label, an HH:mm time, an icon chosen by type and a month label. The
 * date helpers take the current time as a Calendar and compare calendar fields of time against it.
 */
package com.cyrivel.lmps.driver.bean

import com.cyrivel.lmps.driver.R
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * 账单
 */
@JsonClass(generateAdapter = true)
data class Bill(
    @Json(name = "mnbh_time")
    var time: Date,
    @Json(name = "mnbp_type_name_short")
    val type: String?,
    @Json(name = "mnbh_is_income")
    val isIncome: Boolean,
    @Json(name = "mnbh_amount")
    val amount: Int,
    @Json(name = "mnbp_reason")
    val desc: String?,
    @Json(name = "mnbh_status_name")
    val status: String?
) {
  /**
   * amount counts hundredths, so amount 1234 with isIncome false gives "-12.34".
   */
  val money: String get() = (if (isIncome) "+" else "-") + DecimalFormat("0.00").format(amount / 100.0)

  fun getDate(currentTime: Calendar): String {
    val calendar = Calendar.getInstance()
    calendar.time = time
    // The same year, month and day as currentTime gives "今天". Any other day gives month and day,
    // such as "03-07", or "" if formatting throws.
    return if (calendar[Calendar.YEAR] == currentTime[Calendar.YEAR] && calendar[Calendar.MONTH] == currentTime[Calendar.MONTH] &&
        calendar[Calendar.DAY_OF_MONTH] == currentTime[Calendar.DAY_OF_MONTH]) {
      "今天"
    } else try {
      SimpleDateFormat("MM-dd").format(time)
    } catch (e: Exception) {
      e.printStackTrace()
      ""
    }
  }

  val timeStr: String get() {
    return try {
      SimpleDateFormat("HH:mm").format(time)
    } catch (e: Exception) {
      e.printStackTrace()
      ""
    }
  }

  /**
   * A null or unlisted type gets the same icon as recharge.
   */
  val typeImageResId: Int get() = when (type) {
    "recharge" -> R.drawable.icon_card5
    "withdraw" -> R.drawable.icon_wallet3
    "gas_card" -> R.drawable.icon_gas3
    "etc" -> R.drawable.icon_etc5
    "delivery" -> R.drawable.icon_truck6
    else -> R.drawable.icon_card5
  }

  /**
   * The month is zero-based, as Calendar.MONTH is, so January is 0.
   */
  fun getMonth(): Int {
    val calendar = Calendar.getInstance()
    calendar.time = time
    return calendar[Calendar.MONTH]
  }

  fun getMonthStr(currentTime: Calendar): String {
    val calendar = Calendar.getInstance()
    calendar.time = time
    return when {
      // The month is shown 1-based. The current month gives "本月", and another month of the same
      // year gives, for example, "3月". A different year puts the year and "年" in front.
      calendar[Calendar.YEAR] == currentTime[Calendar.YEAR] -> {
        if (calendar[Calendar.MONTH] == currentTime[Calendar.MONTH]) {
          "本月"
        } else {
          (calendar[Calendar.MONTH] + 1).toString() + "月"
        }
      }
      else -> calendar[Calendar.YEAR].toString() + "年" + (calendar[Calendar.MONTH] + 1) + "月"
    }
  }
}
