/*
 * Holds the loaded goods count, read from the dl_goods_count key.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GoodsLoadInfo(
    @Json(name = "dl_goods_count") val goodsCount: Int
)
