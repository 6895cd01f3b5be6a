package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * u_sid and tf_sid map to memberId and miroroId, and page is passed to ReqList.
 */
@JsonClass(generateAdapter = true)
class ReqMemberOrderRecord(page: Int, @Json(name = "u_sid")
var memberId: Long, @Json(name = "tf_sid")
var miroroId: Long) : ReqList(page)
