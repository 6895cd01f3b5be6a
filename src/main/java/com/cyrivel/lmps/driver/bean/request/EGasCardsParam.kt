/*
 * Request parameters naming a gas station by UUID, plus a flag that defaults to true when omitted.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EGasCardsParam(@Json(name = "gas_station_uuid") val gasStationUuid: String,
                          @Json(name = "with_e_gas_card_company") val withCompanyEGasCard: Boolean = true)
