/*
 * Moshi-serialized payment parameters with JSON keys gas_card_no, order_uuid and order_type;
 * orderType defaults to "e_gas_card_refuel" when omitted.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReqPaymentParam(@Json(name = "gas_card_no") val gasCardNo:String?,
                           @Json(name = "order_uuid") val orderUuid:String,
                           @Json(name = "order_type") val orderType:String = "e_gas_card_refuel")
