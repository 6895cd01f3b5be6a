/*
 * Request body carrying one uuid, sent under the JSON key a_uuid.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ReqAdActivityRecord(
    @Json(name = "a_uuid")
    val uuid: String
)
