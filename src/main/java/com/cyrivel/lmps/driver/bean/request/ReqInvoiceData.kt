/*
 * Request body carrying one required string under the key ia_uuid.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReqInvoiceData(@Json(name = "ia_uuid") val iaUuid: String)
