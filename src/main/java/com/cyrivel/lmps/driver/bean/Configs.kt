/*
 * Holds two boolean switches read from upper-case JSON keys; generateAdapter pairs it with
 * ConfigsJsonAdapter, which requires both keys.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Configs(
    @Json(name = "REFUEL_ORDER_NEED_BIND_TRUCK_PLATE_NUMBER")
    val refuelOrderNeedBindTruckPlateNumber: Boolean,
    @Json(name = "LOGISTICS_TRANSPORT_AGREEMENT_SWITCH")
    val logisiticsTransportAgreementSwitch: Boolean
)
