/*
 * Wraps one Message read from the info key of a JSON response.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.cyrivel.lmps.driver.bean.Message

@JsonClass(generateAdapter = true)
data class RespMessage(@Json(name = "info") val message: Message)
