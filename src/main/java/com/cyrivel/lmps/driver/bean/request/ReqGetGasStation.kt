package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All three fields are non-null, so a JSON null or a missing key fails parsing.
 */
@JsonClass(generateAdapter = true)
data class ReqGetGasStation(
    @Json(name = "gas_station_uuid")
    val uuid: String,
    @Json(name = "longitude")
    val longitude: String,
    @Json(name = "latitude")
    val latitude: String
)
