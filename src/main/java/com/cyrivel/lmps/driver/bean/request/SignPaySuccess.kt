/*
 * Request body holding one order UUID under JSON key order_uuid.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SignPaySuccess(@Json(name = "order_uuid") var orderUUID: String)
