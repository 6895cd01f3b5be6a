/*
 * Request body with a page number passed to ReqList, plus an amount, a gas station UUID, a card
 * number and an oil gun number, each under its own JSON key.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ReqUsableCouponParam(
        page: Int,
        @Json(name = "amount") val amount: Int,
        @Json(name = "gas_station_uuid") val gasStationUuid: String,
        @Json(name = "gc_card_no") val gcCardNo: String,
        @Json(name = "oil_gun_no") val oilGunNo: Int) : ReqList(page)
