/*
 * Pairs an agreement title with its URL; both are required non-null strings.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Agreements(
    @Json(name = "title") val title: String,
    @Json(name = "url") val url: String
)
