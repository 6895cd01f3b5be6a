package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The file code of the uploaded portrait, sent under the key User reads its avatar from.
 */
@JsonClass(generateAdapter = true)
data class ReqSetAvatar(@Json(name = "avatar") val avatar: String)
