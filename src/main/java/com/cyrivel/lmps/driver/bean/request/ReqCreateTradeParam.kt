/*
 * Immutable request body for creating a trade: amount, payee phone, payer card number and password
 * are required, while payee name defaults to null when omitted.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReqCreateTradeParam(
        @Json(name = "gct_amount") val gctAmount: Int,
        @Json(name = "gct_payee_phone") val gctPayeePhone: String,
        @Json(name = "gct_payer_card_no") val gctPayerCardNo: String,
        @Json(name = "password") val password: String,
        @Json(name = "gct_payee_name") val gctPayeeName: String? = null
)
