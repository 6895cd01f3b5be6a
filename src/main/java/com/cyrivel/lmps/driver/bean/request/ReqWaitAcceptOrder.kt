/*
 * Wraps one order id, which Moshi writes under the key mo_sid.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReqWaitAcceptOrder(@Json(name = "mo_sid") val id: Long)
