/*
 * Holds a name with an optional integer code and an optional confirmation message, mapped from the
 * JSON keys name, code and confirm_msg.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Type(@Json(name = "name") val name: String,
                @Json(name = "code") val typeCode: Int?,
                @Json(name = "confirm_msg") val confirmMsg: String?) : java.lang.reflect.Type
