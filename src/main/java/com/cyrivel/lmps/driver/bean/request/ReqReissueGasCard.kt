/*
 * Request body for reissuing a gas card, with two required constructor values and three optional
 * receive details that default to null.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ReqReissueGasCard(
    @Json(name = "gc_sid")
    var gasCardId: Long,
    @Json(name = "get_way")
    var getWay: Int
) {
    @Json(name = "receive_address")
    var address: String? = null
    @Json(name = "receive_phone")
    var phone: String? = null
    @Json(name = "receive_name")
    var recipient: String? = null

    /**
     * These are plain val rather than const, so Java callers reach them through Companion getters.
     */
    companion object {
        val GET_BY_SELF = 0
        val GET_BY_EXPRESS = 1
    }
}
