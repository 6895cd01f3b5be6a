/*
 * Moshi's generated adapter maps the JSON keys "url" and "scheme_url" onto two required strings.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RespWechatScheme (
        @Json(name = "url")
        val url: String,
        @Json(name = "scheme_url")
        val schemeUrl: String
)
