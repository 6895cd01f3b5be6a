package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Asks the server to validate one scene ("enter_app", "reset_payment_password", ...). params
 * carries what that scene needs, or nothing.
 */
@JsonClass(generateAdapter = true)
data class ReqSceneParam<T> @JvmOverloads constructor(
        @Json(name = "scene") val scene: String,
        @Json(name = "params") val params: T? = null
) {
    @JsonClass(generateAdapter = true)
    data class ParamStationUUID(@Json(name = "gas_station_uuid") val stationUUID: String)
}
