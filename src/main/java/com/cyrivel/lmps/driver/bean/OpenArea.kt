/*
 * Holds an area's code and name, both required strings read from JSON.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpenArea(
        @Json(name = "oa_code")
        val oaCode: String,
        @Json(name = "oa_name") val oaName: String
)
