/*
 * Holds the response for an order that may be paid: an optional order with amounts, a refuel
 * identifier, an optional card number and status, and a must-pay flag.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RespCanPayOrder(@Json(name = "order") val order: Order?) {
    /**
     * Only must_pay has a default, so if it is absent it becomes false, while amount, pay_amount
     * and refuel_uuid must be present.
     */
    @JsonClass(generateAdapter = true)
    data class Order(
        @Json(name = "amount") val amount: Int,
        @Json(name = "gc_card_no") val cardNo: String?,//充值卡号码
        @Json(name = "pay_amount") val payAmount: Int,
        @Json(name = "refuel_uuid") val refuelUUID: String,
        @Json(name = "status_name") val statusName: String?,
        @Json(name = "must_pay") val isMastPay: Boolean? = false
    )
}
