package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * page goes to ReqList, and the ETC card id is sent as "ec_sid".
 */
@JsonClass(generateAdapter = true)
class ReqETCRechargeRecord(
        page: Int,
        @Json(name = "ec_sid")
        var id: Long
) : ReqList(page)
