/*
 * Request body carrying a gas card number and an optional truck plate that defaults to null.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReqGcardNo(@Json(name = "gc_card_no") val cardNo: String, @Json(name = "truck_plate_number") val truckPlateNumber: String? = null)
