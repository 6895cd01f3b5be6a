/*
 * Branch office details read from oa_address, oa_fixed_phone and oa_work_time, all required
 * non-null strings.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BranchOffice(
    @Json(name = "oa_address")
    val address: String,
    @Json(name = "oa_fixed_phone")
    val telephone: String,
    @Json(name = "oa_work_time")
    val workTime: String
)
