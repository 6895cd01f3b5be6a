package com.cyrivel.lmps.driver.bean.response

import b.n.a.Json
import b.n.a.JsonClass
import com.cyrivel.lmps.driver.bean.VersionInfo

/**
 * "upgrade" must be present and non-null.
 */
@JsonClass(generateAdapter = true)
data class RespVersion(
    @Json(name = "upgrade")
    val versionInfo: VersionInfo
)
