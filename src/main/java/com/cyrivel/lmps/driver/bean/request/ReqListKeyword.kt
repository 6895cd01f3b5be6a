/*
 * Paged list request that adds an optional keyword, serialized as u_keyword.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ReqListKeyword(
        page: Int,
        @Json(name = "u_keyword")
        val keyword: String? = null
) : ReqList(page)
