/*
 * Response carrying one required boolean flag read from the key have.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class  RespHaveECards(
        @Json(name = "have") val have: Boolean
)
