/*
 * Response body with a single required Boolean read from "is_paid".
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RespPaidResult(@Json(name = "is_paid") val isPaid: Boolean)
