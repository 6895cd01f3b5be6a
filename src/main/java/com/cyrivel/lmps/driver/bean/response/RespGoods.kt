/*
 * Response body holding one required Goods object under the key goods.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonClass
import com.cyrivel.lmps.driver.bean.Goods

@JsonClass(generateAdapter = true)
data class RespGoods(
        val goods: Goods
)
