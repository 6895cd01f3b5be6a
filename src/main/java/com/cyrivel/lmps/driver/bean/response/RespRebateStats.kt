/*
 * Holds a rebate total and a count, both required ints read from keys of the same names.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RespRebateStats(
        @Json(name = "rebate_amount")
        val rebate_amount: Int,
        @Json(name = "count")
        val count: Int
)
