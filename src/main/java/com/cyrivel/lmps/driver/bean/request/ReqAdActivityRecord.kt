package com.cyrivel.lmps.driver.bean.request

import b.n.a.Json
import b.n.a.JsonClass

/**
 * The JSON key is a_uuid, and uuid is non-null, so it is required.
 */
@JsonClass(generateAdapter = true)
class ReqAdActivityRecord(
    @Json(name = "a_uuid")
    val uuid: String
)
