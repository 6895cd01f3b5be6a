package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Holds a token read from JSON with Moshi, where access_token must be present and the expiry and
 * refresh token may be missing or null.
 */
@JsonClass(generateAdapter = true)
data class AccessToken(@Json(name = "access_token") val accessToken: String,
                       @Json(name = "expire_time") val expireTime: String?,
                       @Json(name = "refresh_token") val refreshToken: String?)
