/*
 * Request body carrying a page number, passed to ReqList, and an integer status under the status
 * key.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ReqTradeStatusParam(page: Int, @Json(name = "status") val status: Int) : ReqList(page)
