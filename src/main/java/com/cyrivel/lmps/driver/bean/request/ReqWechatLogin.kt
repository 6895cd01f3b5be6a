/*
 * Request body for a login, holding a required code plus optional phone_number and oa_code values.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReqWechatLogin(
    @Json(name = "code") val code: String,
    @Json(name = "phone_number") val phoneNumber: String? = null,
    @Json(name = "oa_code") val oaCode: String? = null
)
