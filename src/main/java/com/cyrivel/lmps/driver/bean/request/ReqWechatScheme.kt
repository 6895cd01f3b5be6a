/*
 * Request body with required app_name and path strings and an optional, mutable query string.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReqWechatScheme(
    @Json(name = "app_name") val appName: String,
    @Json(name = "path") val path: String,
    @Json(name = "query") var query: String? = null
)
