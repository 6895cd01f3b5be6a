/*
 * Upload result pairing a file code with its URL; both may be null.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BaseImgResponse(
        @Json(name = "code") val fileCode: String?,
        @Json(name = "file_url") val imageUrl: String?
)
