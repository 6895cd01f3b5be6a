/*
 * Holds a truck record decoded from JSON by a Moshi generated adapter, which maps the server's t_
 * field names onto properties that default to zero, empty or null when a key is absent. From those
 * fields it builds the truck's image URL and a display label.
 */
package com.cyrivel.lmps.driver.bean

import android.text.TextUtils
import com.cyrivel.lmps.driver.LMApplication
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Truck(
    @Json(name = "t_sid") val id: Long = 0L,
    @Json(name = "t_front_plate") val plateNumber: String = "",
    @Json(name = "t_type_code") val typeCode: String = "",
    @Json(name = "t_type") val type: String = "",
    @Json(name = "t_length_code") val lengthCode: String = "",
    @Json(name = "t_length_name") val length: String = "",
    @Json(name = "t_color_code") val colorCode: String = "",
    @Json(name = "t_color_name") val color: String = "",
    @Json(name = "certificate") val truckCertificates: List<TruckCertificate>? = null
) {

    /**
     * Appends the id to the API base URL, and isOriginal adds size=0, so id 7 gives the base URL
     * followed by /Misc/Image/truck?id=7&size=0.
     */
    fun getImageUrl(isOriginal: Boolean) = StringBuilder().append(LMApplication.apiBaseUrl)
        .append("/Misc/Image/truck?id=")
        .append(id)
        .append(if (isOriginal) "&size=0" else "")
        .toString()

    // 车型和车长
    val typeAndLength: String
        get() {
            val sb = StringBuffer("")
            // The space goes in only after a non-empty type, so a type alone ends with a trailing
            // space, and if both fields are empty the result is an empty string.
            if (!TextUtils.isEmpty(type)) {
                sb.append(type)
                sb.append(" ")
            }
            if (!TextUtils.isEmpty(length)) {
                sb.append(length)
            }
            return sb.toString()
        }
}
