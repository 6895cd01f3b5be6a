/*
 * Holds one entry in an e-gas card balance history and derives display strings from it. amountStr
 * turns the integer amount into a signed two-decimal figure. tradeTimeStr, getMonthStr and date
 * compare tradeTime with the current time from Calendar.getInstance(), which uses the default time
 * zone.
 */
package com.cyrivel.lmps.driver.bean.response

import android.annotation.SuppressLint
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

@JsonClass(generateAdapter = true)
data class EGasCardBalanceOptResp(
    @Json(name = "title") val title: String,
    @Json(name = "amount") val amount: Int,// 单位为分
    @Json(name = "is_add") val isAdd: Boolean,
    @Json(name = "icon_url") val iconUrl: String,
    @Json(name = "description") val description: String,
    @Json(name = "trade_time") val tradeTime: Date,
    @Json(name = "balance") val balance: Int
) {

  /**
   * These are operation-type string values. None of this class's own properties refers to them.
   */
  companion object {
    // 充值
    const val RECHARGE = "recharge"
    const val RECHARGE_REFUND = "recharge_refund"
    // 加油消费
    const val REFUEL = "refuel"
    const val REFUND = "refuel_refund"
    const val TRADE = "trade"
    // 返利
    const val REBATE = "rebate"
  }

  /**
   * The sign comes from isAdd, not from amount. For example, amount 1234 with isAdd false gives
   * "-12.34".
   */
  val amountStr: String
    get() = "${if (isAdd) '+' else '-'}${DecimalFormat("0.00").format(amount.toDouble() / 100)}"

  @get:SuppressLint("SimpleDateFormat")
  val tradeTimeStr: String
    get() {
      // A new formatter is created on each call, using the default locale and time zone. A trade
      // at 14:05 gives "14:05". If formatting throws, the result is an empty string.
      val dateFormat = SimpleDateFormat("HH:mm")
      return try {
        dateFormat.format(tradeTime)
      } catch (e: Exception) {
        e.printStackTrace()
        ""
      }
    }

  /**
   * Calendar.MONTH is zero-based, hence the +1. The label is "本月…" for the current month of the
   * current year, "3月收支明细" for March of the current year, and year followed by month for other
   * years.
   */
  fun getMonthStr(): String {
      val tradeTimeCalendar = Calendar.getInstance().apply { time = tradeTime }
      val currentCalendar = Calendar.getInstance()
      return "${when {
        tradeTimeCalendar[Calendar.YEAR] == currentCalendar[Calendar.YEAR] -> {
          when {
            tradeTimeCalendar[Calendar.MONTH] == currentCalendar[Calendar.MONTH] -> "本月"
            else -> "${tradeTimeCalendar[Calendar.MONTH] + 1}月"
          }
        }
        else -> "${tradeTimeCalendar[Calendar.YEAR]}年${tradeTimeCalendar[Calendar.MONTH] + 1}月"
      }}收支明细"
    }

  @get:SuppressLint("SimpleDateFormat")
  val date: String
    get() {
      val tradeTimeCalendar = Calendar.getInstance().apply { time = tradeTime }
      val currentCalendar = Calendar.getInstance()
      return when {
        // Year, month and day must all match today for the "今天" prefix. Otherwise a trade on 7
        // March at 14:05 gives "03-07  14:05", with two spaces.
        tradeTimeCalendar[Calendar.YEAR] == currentCalendar[Calendar.YEAR]
            && tradeTimeCalendar[Calendar.MONTH] == currentCalendar[Calendar.MONTH]
            && tradeTimeCalendar[Calendar.DATE] == currentCalendar[Calendar.DATE] -> "今天$tradeTimeStr"
        else -> {
          val dateFormat = SimpleDateFormat("MM-dd")
          val date = try {
            dateFormat.format(tradeTime)
          } catch (e: Exception) {
            e.printStackTrace()
            ""
          }
          "$date  $tradeTimeStr"
        }
      }
    }
}
