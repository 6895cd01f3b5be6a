/*
 * Describes one wallet transaction record read from JSON and derives display text from it. The
 * amount in cents becomes a two-decimal string, and type together with rechargeType picks an icon.
 * The pay time is formatted three ways: as a clock time, as a day label relative to a given
 * Calendar, and as a month group label. getDate reuses timeStr, so both follow the default time
 * zone and locale used by SimpleDateFormat.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.cyrivel.lmps.driver.R
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

@JsonClass(generateAdapter = true)
data class RechargeRecord(
        //交易流水id
        @Json(name = "tfr_sid")
        val id: Long,
        //金额(分)
        @Json(name = "tfr_amount")
        val amount: Int,
        @Json(name = "tfr_pay_time")
        val time: Date?,
        @Json(name = "tfr_reason")
        val desc: String?,
        @Json(name = "tfr_obj_no")
        val cardNo: String?,
        //与充值相关信息。1：油卡容值。2：ETC容值
        @Json(name = "tfr_obj_type")
        val type: Int?,
        @Json(name = "tfr_uuid")
        val uuid: String,
        @Json(name = "tfr_recharge_status")
        val status: String,
        @Json(name = "tfr_recharge_type")
        val rechargeType: Int
) {
  companion object {
    val GAS_CARD = 1
    val ETC_CARD = 2
  }

  val iconRes: Int
    get() {
      return when {
        type == null -> R.drawable.icon_wallet
        // A gas record with rechargeType 1 gets the gas icon, and any other rechargeType gets the
        // point icon.
        type == GAS_CARD -> if (rechargeType == 1) R.drawable.icon_gas3 else R.drawable.icon_point
        type == ETC_CARD -> R.drawable.icon_etc4
        else -> R.drawable.icon_wallet
      }
    }

  val money: String
    get() {
      val df = DecimalFormat("0.00")
      // For example, amount 12345 cents gives 123.45 and amount 5 gives 0.05.
      return df.format(amount.toDouble().div(100))
    }

  val timeStr: String
    get() {
      val df = SimpleDateFormat("HH:mm")
      var timeStr = ""
      try {
        // A null time makes format throw, and the catch leaves an empty string.
        timeStr = df.format(time)
      } catch (e: Exception) {
        e.printStackTrace()
      }
      return timeStr
    }

  fun getDate(currentTime: Calendar): String {
    val calendar = Calendar.getInstance()
    // This needs a non-null time.
    calendar.time = time
    if (calendar.get(Calendar.YEAR) == currentTime.get(Calendar.YEAR)
        && calendar.get(Calendar.MONTH) == currentTime.get(Calendar.MONTH)
        && calendar.get(Calendar.DAY_OF_MONTH) == currentTime.get(Calendar.DAY_OF_MONTH)) {
      // A record on the same calendar day gets the today label followed by HH:mm, for example
      // 今天09:05.
      return "今天" + timeStr
    } else {
      val df = SimpleDateFormat("MM-dd")
      var timeStr = ""
      try {
        timeStr = df.format(time)
      } catch (e: Exception) {
        e.printStackTrace()
      }
      // A record on any other day gets MM-dd, a space and then HH:mm, for example 03-07 09:05.
      return timeStr + " " + this.timeStr
    }
  }

  fun getMonthStr(currentTime: Calendar): String {
    val calendar = Calendar.getInstance()
    calendar.time = time
    if (calendar.get(Calendar.YEAR) == currentTime.get(Calendar.YEAR)) {
      if (calendar.get(Calendar.MONTH) == currentTime.get(Calendar.MONTH)) {
        return "本月"
      } else {
        // Calendar.MONTH is zero-based, so adding 1 gives the usual month number; for example,
        // MONTH 2 becomes 3月.
        return (calendar.get(Calendar.MONTH) + 1).toString() + "月"
      }
    } else {
      // A record from another year also shows the year in front of the month.
      return calendar.get(Calendar.YEAR).toString() + "年" + (calendar.get(Calendar.MONTH) + 1) + "月"
    }
  }
}
