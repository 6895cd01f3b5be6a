/*
 * Request body carrying two required Long ids, sent as tf_sid and u_sid.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ReqRemoveMember(
    @Json(name = "tf_sid")
    var miroroId: Long,
    @Json(name = "u_sid")
    var memberId: Long
)
