package com.cyrivel.lmps.driver.bean

import b.n.a.Json
import b.n.a.JsonClass

/**
 * The JSON keys differ from the property names, so renaming a property does not change the wire
 * format.
 */
@JsonClass(generateAdapter = true)
data class ExpressCompany(
        @Json(name = "ie_identity") val identity: String,
        @Json(name = "ie_name") val name: String
)
