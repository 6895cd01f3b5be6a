/*
 * Models one gas-card trade parsed from JSON by Moshi's generated adapters, with a nested payer
 * product, and formats the integer amount for display.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.text.DecimalFormat

/**
 * Only payerName and tradeUuid are required; a missing amount makes amountStr null, while 1234
 * gives ¥12.34.
 */
@JsonClass(generateAdapter = true)
data class GasCardTrade(
        @Json(name = "amount") val amount: Int?,
        @Json(name = "can_pay") val canPay: Boolean?,
        @Json(name = "payer_name") val payerName: String,
        @Json(name = "payer_product") val payerProduct: PayerProduct?,
        @Json(name = "status_name") val statusName: String?,
        @Json(name = "trade_uuid") val tradeUuid: String
) {
    /**
     * All four fields are non-null, so the generated adapter rejects a payload missing any of
     * them.
     */
    @JsonClass(generateAdapter = true)
    data class PayerProduct(
            @Json(name = "enabled_gas_station_count") val enabledGasStationCount: Int,
            @Json(name = "name") val name: String,
            @Json(name = "product_uuid") val productUuid: String,
            @Json(name = "area_full_name") val areaFullName: String
    )

    // Amount is in cents; shown as yuan with two decimals
    val amountStr: String?
        get() = amount?.let { "¥" + DecimalFormat("0.00").format(it.toDouble() / 100) }
}
