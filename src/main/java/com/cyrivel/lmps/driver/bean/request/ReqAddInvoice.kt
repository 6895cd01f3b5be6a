/*
 * Invoice request body whose Kotlin properties map to snake_case JSON keys. Every field except the
 * taxpayer ID is non-null and must be passed to the constructor.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReqAddInvoice(
    @Json(name = "relation_uuid") val relationUuid: String,
    @Json(name = "ia_title_type") val iaTitleType: Int,
    @Json(name = "ia_title_name") val iaTitleName: String,
    @Json(name = "ia_taxpayer_id_no") val iaTaxpayerIdNo: String? = null,
    @Json(name = "ia_type") val iaType: Int,
    @Json(name = "ia_address") val iaAddress: String,
    @Json(name = "ia_contact_phone") val iaContactPhone: String,
    @Json(name = "ia_contact_name") val iaContactName: String,
    @Json(name = "ia_address_code") val iaAddressCode: String
)
