/*
 * Holds invite details read from JSON, each field defaulting to an empty string.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InviteInfo(
        @Json(name = "invite_title") val title: String = "",
        @Json(name = "link") val url: String = "",
        @Json(name = "invite_code") val code: String = "",
        @Json(name = "invite_string") val summary: String = ""
) {

    /**
     * Summary followed directly by the link, with no separator.
     */
    val smsContent: String
        get() = "$summary$url"
}
