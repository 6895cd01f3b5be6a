/*
 * Response wrapper whose required upgrade JSON field becomes a VersionInfo.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.cyrivel.lmps.driver.bean.VersionInfo

@JsonClass(generateAdapter = true)
data class RespVersion(
    @Json(name = "upgrade")
    val versionInfo: VersionInfo
)
