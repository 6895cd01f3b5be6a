/*
 * Request body carrying a required month string, sent under the key month.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReqAllRebate(@Json(name = "month") val month: String)
