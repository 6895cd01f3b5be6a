/*
 * Message is a parcelable notification item, built from a server record through the companion's
 * Moshi adapter methods. That record carries p_ and n_ copies of the id, title and content; the p_
 * value is preferred, and a record lacking both copies fails to parse. Other helpers format the
 * date, label the month relative to a given Calendar, and turn the type string into a button label
 * and a matching Intent. The label and intent helpers recognise the same type strings, so any type
 * that gets a label also gets an Intent.
 */
package com.cyrivel.lmps.driver.bean

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.activity.delivery.DeliveryDetailActivity
import com.cyrivel.lmps.driver.activity.delivery.WaitAcceptOrderDetailActivity
import com.cyrivel.lmps.driver.activity.user.card.MyETCCardActivity
import com.cyrivel.lmps.driver.activity.user.card.MyGasCardActivity
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.ToJson
import kotlinx.android.parcel.Parcelize
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

@Parcelize
data class Message(
        val id: Long = 0,
        val time: Date = Date(),
        val title: String = "",
        val content: String = "",
        var isRead: Boolean = true,
        val contentId: Long? = null,
        val type: String? = null
) : Parcelable {
    /**
     * A new SimpleDateFormat is created on each access, using the default locale and time zone,
     * and yields year-month-day with dashes.
     */
    val dateStr: String
        get() = SimpleDateFormat("yyyy-MM-dd").format(time)

    /**
     * Calendar.MONTH is zero-based, hence the +1. Example: for a message in month index 2 of the
     * current year while the current month differs, the result is "3月"; in the same month it is
     * "本月"; in another year the year is prefixed.
     */
    fun getMonthStr(currentTime: Calendar): String {
        val calendar = Calendar.getInstance().apply {
            time = this@Message.time
        }
        return if (calendar[Calendar.YEAR] == currentTime[Calendar.YEAR]) {
            if (calendar[Calendar.MONTH] == currentTime[Calendar.MONTH]) "本月"
            else "${calendar[Calendar.MONTH] + 1}月"
        } else "${calendar[Calendar.YEAR]}年${calendar[Calendar.MONTH] + 1}月"
    }

    /**
     * Returns null for a null or unrecognised type, and the three delivery types share one label.
     */
    fun getTypeBtnStr(context: Context): String? = when (type) {
        "delivery_confirm_load", "delivery_confirm_load_fail", "delivery_cancel" ->
            context.getString(R.string.read_delivery)
        "market_offer" -> context.getString(R.string.read_order)
        "etc_card_check" -> context.getString(R.string.read_etc_card)
        "gas_card_check" -> context.getString(R.string.read_gas_card)
        else -> null
    }

    /**
     * A null contentId becomes 0L for the delivery and market_offer types; the two card types open
     * their screens without any id.
     */
    fun getTypeBtnIntent(context: Context): Intent? = when (type) {
        "delivery_confirm_load", "delivery_confirm_load_fail", "delivery_cancel" ->
            DeliveryDetailActivity.createIntent(context, contentId ?: 0L)
        "market_offer" -> Intent(context, WaitAcceptOrderDetailActivity::class.java).apply {
            putExtra("order_id", contentId ?: 0L)
        }
        "etc_card_check" -> Intent(context, MyETCCardActivity::class.java)
        "gas_card_check" -> Intent(context, MyGasCardActivity::class.java)
        else -> null
    }

    companion object {
        // Moshi adapter converting between the server's message record and Message
        val MESSAGE_ADAPTER: Any = object {
            @FromJson
            private fun fromJson(record: MessageRecord): Message = Message(
                    id = record.p_sid ?: record.n_sid ?: throw JsonDataException("message sid is null"),
                    time = record.create_time,
                    title = record.p_title ?: record.n_title ?: throw JsonDataException("message title is null"),
                    content = record.p_content ?: record.n_content
                    ?: throw JsonDataException("message content is null"),
                    isRead = record.p_raw_status ?: true,
                    contentId = record.p_reason_id,
                    type = record.type
            )

            @ToJson
            private fun toJson(bean: Message) = MessageRecord(
                    p_sid = bean.id,
                    n_sid = bean.id,
                    create_time = bean.time,
                    p_title = bean.title,
                    n_title = bean.title,
                    p_content = bean.content,
                    n_content = bean.content,
                    p_raw_status = bean.isRead,
                    p_reason_id = bean.contentId,
                    type = bean.type
            )
        }

        /**
         * create_time has no default and is non-null, so a record without it cannot be read.
         */
        @JsonClass(generateAdapter = true)
        class MessageRecord(
                val p_sid: Long? = null,
                val n_sid: Long? = null,
                val create_time: Date,
                val p_title: String? = null,
                val n_title: String? = null,
                val p_content: String? = null,
                val n_content: String? = null,
                val p_raw_status: Boolean? = null,
                val p_reason_id: Long? = null,
                val type: String? = null)
    }
}
