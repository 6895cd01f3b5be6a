/*
 * Request body holding one goods id, serialized under the key mg_sid.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ReqGoodsDetail(
    @Json(name = "mg_sid")
    var goodsId: Long
)
