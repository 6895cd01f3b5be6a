/*
 * Pairs an identity string with a name, which Moshi reads from ie_identity and ie_name.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExpressCompany(
        @Json(name = "ie_identity") val identity: String,
        @Json(name = "ie_name") val name: String
)
