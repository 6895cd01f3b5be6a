/*
 * Wraps an optional reminder whose nested fields describe its body, button text, link and images.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemindData(
    @Json(name = "remind") val remind: Remind?
) {

    @JsonClass(generateAdapter = true)
    data class Remind(
        @Json(name = "body") val body: String,
        @Json(name = "btn_text") val btnText: String,
        @Json(name = "is_need_auth") val _isNeedAuth: Int?,
        @Json(name = "link") val link: String?,
        @Json(name = "title_image") val titleImage: String,
        @Json(name = "image") val image: String?
    ) {
        /**
         * True only when is_need_auth is exactly 1; null, 0 or any other number gives false.
         */
        val isNeedAuth: Boolean
            get() = _isNeedAuth != null && _isNeedAuth == 1
    }
}
