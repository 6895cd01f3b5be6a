/*
 * Holds one gas card application location read from JSON through Moshi, where every field falls
 * back to an empty string when its key is absent.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GasCardApplyArea(
    @Json(name = "oa_code")
    val code: String = "",
    @Json(name = "oa_name")
    val name: String = "",
    @Json(name = "oa_address")
    val address: String = "",
    @Json(name = "oa_fixed_phone")
    val telephone: String = "",
    @Json(name = "oa_work_time")
    val workTime: String = ""
)
