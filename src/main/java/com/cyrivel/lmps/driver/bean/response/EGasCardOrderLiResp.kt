/*
 * Holds one e-gas-card refuel order for a list row, filled by Moshi from the JSON names given in
 * @Json, and always reports NORMAL_ORDER as an OrderInterf. Its display properties derive from a
 * single record time: the payment time, or else the cancel time. date chooses between a today form
 * and a month-day form. Every formatting call catches exceptions and yields an empty string
 * instead, so a missing time never throws out of a getter.
 */
package com.cyrivel.lmps.driver.bean.response

import android.annotation.SuppressLint
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.cyrivel.lmps.driver.bean.OrderInterf
import com.cyrivel.lmps.driver.bean.OrderType
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Every non-null property must appear with a non-null value in the JSON; only pay_time and
 * cancel_time may be missing or null.
 */
@JsonClass(generateAdapter = true)
data class EGasCardOrderLiResp(
        @Json(name = "create_time")
        val createTime: Date,
        @Json(name = "refuel_uuid")
        val refuelUUID: String,
        @Json(name = "e_card_uuid")
        val eCardUUID: String,
        @Json(name = "gas_station_uuid")
        val stationUUID: String,
        @Json(name = "gas_station_name")
        val stationName: String,
        @Json(name = "amount")
        val amount: Int,
        @Json(name = "pay_amount")
        val payAmount: Int,
        @Json(name = "oil_type_name")
        val oilTypeName: String,
        @Json(name = "oil_price")
        val oilPrice: Int,
        @Json(name = "oil_discount_price")
        val oilDiscountPrice: Int,
        @Json(name = "oil_gun_no")
        val oilGunNo: Int,
        @Json(name = "oil_volume")
        val oilVolume: Int,
        @Json(name = "status_name")
        val statusName: String,
        @Json(name = "pay_time")
        val payTime: Date?,
        @Json(name = "cancel_time")
        val cancelTime: Date?,
        @Json(name = "is_succeed")
        val isSucceed: Boolean,
        @Json(name = "is_canceled")
        val isCanceled: Boolean
) : OrderInterf {

    // Payment time, or the cancel time when there is none
    private fun timeRecordDate(): Date? {
        // Payment takes precedence; an unpaid, cancelled order falls back to its cancel time, and
        // one with neither gives null.
        return payTime ?: cancelTime
    }

    /**
     * A new formatter is made on each call, using the default locale and time zone; a null record
     * time makes format throw, and the catch turns that into "".
     */
    @SuppressLint("SimpleDateFormat")
    private fun timeRecordStr(): String = SimpleDateFormat("HH:mm").run {
        try {
            format(timeRecordDate())
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    override val type: OrderType
        get() = OrderType.NORMAL_ORDER

    /**
     * payAmount is in hundredths: 1250 becomes "-12.50". The minus sign is always added, so 0
     * shows "-0.00".
     */
    val amountRecord: String
        get() = "-" + DecimalFormat("0.00").format(payAmount/100.0)

    // "今天 HH:mm" for today's records, otherwise "MM-dd HH:mm"
    @get:SuppressLint("SimpleDateFormat")
    val date: String
        get() = Calendar.getInstance().let { today ->
            var temp = ""
            // This return leaves the whole getter, so an order with no record time shows "".
            if (timeRecordDate() == null) return ""
            timeRecordDate()?.let {
                Calendar.getInstance().let { recordDay ->
                    recordDay.time = timeRecordDate()
                    // The record's year, month and day are compared with the current date in the
                    // default time zone; something from yesterday at 23:59 takes the else branch.
                    if (recordDay.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                            && recordDay.get(Calendar.MONTH) == today.get(Calendar.MONTH)
                            && recordDay.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH))
                        // There is no space before the time, giving for example "今天09:05".
                        temp = "今天" + timeRecordStr()
                    else {
                        // For example, a record on 3 March at 14:07 renders as "03-03 14:07".
                        temp = SimpleDateFormat("MM-dd").run {
                            try {
                                format(timeRecordDate())
                            } catch (e: Exception) {
                                e.printStackTrace()
                                ""
                            }
                        } + " " + timeRecordStr()
                    }
                }
            }
            // temp is still "" only if every formatting step failed.
            temp
        }

    /**
     * Two spaces separate the station name from the oil type.
     */
    val stationAndType: String
        get() = stationName + "  " + oilTypeName
}
