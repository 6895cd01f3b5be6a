/*
 * Paged recharge-record request for one gas card, sent as gc_sid.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ReqGasCardRechargeRecord(
        page: Int,
        @Json(name = "gc_sid")
        var gasCardId: Long
) : ReqList(page)
