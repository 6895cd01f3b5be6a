/*
 * Moshi-mapped ad entry with a nullable image URL, a nullable location and a required is_link
 * flag.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdPage(
    @Json(name = "url")
    val imageUrl: String?,

    @Json(name = "is_link")
    val isLink: Boolean,

    @Json(name = "location")
    val pageIdentity: String?
)
