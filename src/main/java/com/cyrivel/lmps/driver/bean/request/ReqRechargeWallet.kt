package com.cyrivel.lmps.driver.bean.request

import com.common.util.JsonHelper
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ReqRechargeWallet(@Transient var money: Double = 0.0) {
    @Json(name = "mnbo_amount")
    var amount: Int? = JsonHelper.roundToInt(money * 100)
}
