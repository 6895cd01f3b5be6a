/*
 * Holds one delivery order, which Moshi maps to the JSON key "delivery" as a non-null property.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import com.cyrivel.lmps.driver.bean.DeliveryOrder

@JsonClass(generateAdapter = true)
data class RespDeliveryOrder(
        @Json(name = "delivery") val deliveryOrder: DeliveryOrder
)
