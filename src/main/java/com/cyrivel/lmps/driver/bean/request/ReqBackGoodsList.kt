/*
 * Paged request that adds goodsId, serialized as mg_sid, to the page passed up to ReqList.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ReqBackGoodsList(
    page: Int,
    @Json(name = "mg_sid")
    var goodsId: Long
) : ReqList(page)
