/*
 * Holds the token string from the "token" JSON key.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImageOssToken(
    @Json(name = "token") val token: String
)
