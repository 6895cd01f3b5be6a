/*
 * Paged request that adds companyId, serialized as lc_sid, to the page passed up to ReqList.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ReqCompanyExtraInfoList(
    page: Int,
    @Json(name = "lc_sid")
    var companyId: Long
) : ReqList(page)
