/*
 * Response body whose JSON key load fills the required Kotlin property goodsLoadInfo.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.cyrivel.lmps.driver.bean.GoodsLoadInfo

@JsonClass(generateAdapter = true)
data class RespGoodsLoadInfo(
        @Json(name = "load") val goodsLoadInfo: GoodsLoadInfo
)
