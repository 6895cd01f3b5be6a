/*
 * Wraps one required truck object taken from a JSON response.
 */
package com.cyrivel.lmps.driver.bean.response

import com.cyrivel.lmps.driver.bean.Truck
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RespTruck(val truck: Truck)
