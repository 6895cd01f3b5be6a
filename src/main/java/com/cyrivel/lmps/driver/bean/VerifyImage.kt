/*
 * Holds a base64-encoded image paired with a token, read from keys base64_image and token.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerifyImage(
        @Json(name = "base64_image")
        val base64Image: String,
        @Json(name = "token")
        val token: String
)
