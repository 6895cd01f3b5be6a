/*
 * Holds one Miroro record, read by a generated Moshi adapter that maps the tf_ JSON keys to these
 * property names, plus a helper for the captain's portrait URL.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import com.cyrivel.lmps.driver.LMApplication

import java.util.Date

@JsonClass(generateAdapter = true)
data class Miroro(
        @Json(name = "tf_sid") val id: Long = 0,
        @Json(name = "tf_name") val name: String = "",
        @Json(name = "tf_driver_id") val captainId: Long = 0,
        @Json(name = "tf_driver_phone") val captainPhone: String = "",
        @Json(name = "tf_driver_name") val captainName: String = "",
        @Json(name = "tfi_reply_time") val joinTime: Date? = null
) {
    /**
     * Builds the image URL for captainId under LMApplication.apiBaseUrl. Only isOriginal adds
     * "&size=0".
     */
    fun getCaptainPortrait(isOriginal: Boolean) =
            "${LMApplication.apiBaseUrl}/Misc/Image/user?id=${captainId}" + if (isOriginal) "&size=0" else ""
}
