/*
 * Request keyed by orderUUID, with an optional type and a strict flag that defaults to false when
 * not given.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ReqCheckPayParam(@Json(name = "order_uuid") var orderUUID: String,  //运单UUID
                       @Json(name = "type") var type: String? = null,//卡类型：gas，etc
                       @Json(name = "strict") var strict: Boolean? = false) {

  companion object {
    val ETC = "etc"
    val GAS_CARD = "gas"
  }
}
