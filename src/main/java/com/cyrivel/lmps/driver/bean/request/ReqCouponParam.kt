/*
 * Request body that adds a status, serialized as c_status, to the page handled by ReqList, plus
 * three named integer constants.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ReqCouponParam(
        page: Int,
        @Json(name = "c_status")val status: Int
) : ReqList(page) {
    companion object {
        const val UN_USED = 2
        const val USED = 99
        const val EXPIRED = 4
    }
}
