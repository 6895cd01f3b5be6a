/*
 * Response wrapper whose required often_route JSON field becomes a UsualPath.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.cyrivel.lmps.driver.bean.UsualPath

@JsonClass(generateAdapter = true)
data class RespUsualPath(
    @Json(name = "often_route")
    val usualPath: UsualPath
)
