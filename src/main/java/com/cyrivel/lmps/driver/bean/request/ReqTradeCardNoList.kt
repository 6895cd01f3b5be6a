package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * page goes to ReqList; cardNo is the paying card's number, sent as "gct_payer_card_no".
 */
@JsonClass(generateAdapter = true)
class ReqTradeCardNoList(
        page: Int,
        @Json(name = "gct_payer_card_no")
        val cardNo: String
) : ReqList(page)
