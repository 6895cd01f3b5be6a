/*
 * Carries one TotalEvaluation that is read from the JSON key "evaluate" but exposed as
 * totalEvaluation.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.cyrivel.lmps.driver.bean.TotalEvaluation

@JsonClass(generateAdapter = true)
data class RespTotalEvaluation(
        @Json(name = "evaluate") val totalEvaluation: TotalEvaluation
)
