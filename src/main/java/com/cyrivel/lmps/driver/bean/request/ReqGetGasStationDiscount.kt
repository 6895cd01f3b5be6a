package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 加油站折扣请求
 * @param uuid 加油站uuid
 * @param oilType 油品类型
 */
@JsonClass(generateAdapter = true)
data class ReqGetGasStationDiscount(
    @Json(name = "gas_station_uuid") val uuid: String,
    @Json(name = "oil_type") val oilType: Int
)
