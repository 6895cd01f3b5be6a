/*
 * Describes an ad response made of a required ad code and an optional list of items, each item
 * holding an image, an optional link and an auth flag read from an integer.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.cyrivel.lmps.driver.LMApplication

@JsonClass(generateAdapter = true)
class RespAdBody(@Json(name = "ad_code") val code: String,
                 @Json(name = "items") val items: List<RespAdBody.AdItem>?) {

    @JsonClass(generateAdapter = true)
    class AdItem(@Json(name = "link") val link: String?,
                 @Json(name = "image") val imageUrl: String,
                 @Json(name = "is_need_auth") val _isNeedAuth: Int?) {

        // Relative image paths are resolved against the application's image host.
        val aImageUrl: String
            get() = imageUrl.let {
                if (it.startsWith("http", true)) it else "${LMApplication.imageHost}/$it"
            }

        /**
         * True only when the value is exactly 1; null, 0 or 2 all give false.
         */
        val isNeedAuth
            get() = _isNeedAuth == 1
    }
}
