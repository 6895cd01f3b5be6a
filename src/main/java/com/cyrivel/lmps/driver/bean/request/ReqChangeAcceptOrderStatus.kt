/*
 * Holds one required Boolean, isAcceptOrder, written under the JSON key du_accept_offer.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ReqChangeAcceptOrderStatus(
    @Json(name = "du_accept_offer") var isAcceptOrder: Boolean // 是否接单
)
