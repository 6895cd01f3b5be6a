/*
 * Request body carrying one required string under the key prov_code.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReqInvoiceExp(@Json(name = "prov_code") val provCode: String)
