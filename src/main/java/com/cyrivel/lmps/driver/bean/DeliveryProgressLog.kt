/*
 * One entry in a delivery's log, with title, message, creation time and images, all nullable from
 * JSON. The two string properties format createTime as a date or an hour:minute time and use the
 * current moment when it is null.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.text.SimpleDateFormat
import java.util.Date

@JsonClass(generateAdapter = true)
data class DeliveryProgressLog(
        @Json(name = "dl_title") val title: String?,
        @Json(name = "dl_message") val content: String?,
        @Json(name = "create_time") val createTime: Date?,
        @Json(name = "imgs") val deliveryImages: List<DeliveryImage>?
) {
    val dateStr: String get() = SimpleDateFormat("yyyy-MM-dd").format(createTime ?: Date())

    val timeStr: String get() = SimpleDateFormat("HH:mm").format(createTime ?: Date())
}
