/*
 * Holds a driver, with optional truck and gas card lists, under the JSON keys user, truck and
 * gas_card.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MiroroMember(
    @Json(name = "user") val driver: User,
    @Json(name = "truck") val trucks: List<Truck>?,
    @Json(name = "gas_card") val gasCards: List<GasCard>?
)
