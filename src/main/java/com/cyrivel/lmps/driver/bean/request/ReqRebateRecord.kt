/*
 * Rebate-record list request: a page number passed to ReqList, plus driverId serialized under the
 * JSON key u_sid.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ReqRebateRecord(page:Int,
                      @Json(name = "u_sid") var driverId: Long):ReqList(page)
