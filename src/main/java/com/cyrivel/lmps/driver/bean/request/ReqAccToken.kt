/*
 * Request body with one optional client id, under the JSON key client_id.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReqAccToken(@Json(name = "client_id") val clientId: String?)
