package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The signer of the transport agreement, under the same keys as RespSignInfo.
 */
@JsonClass(generateAdapter = true)
data class ReqSignInfo(
        @Json(name = "u_name") val uName: String,
        @Json(name = "u_id_card_no") val uIdCardNo: String
)
