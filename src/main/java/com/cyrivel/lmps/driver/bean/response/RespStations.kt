/*
 * Wraps the list of RespGasStation.Station entries sent under the "stations" key.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RespStations(
        @Json(name = "stations") val stations: List<RespGasStation.Station>
)
