/*
 * Holds exactly one required Evaluation, carried under the JSON key "evaluate" instead of its
 * property name.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.cyrivel.lmps.driver.bean.Evaluation

@JsonClass(generateAdapter = true)
data class RespEvaluation(
    @Json(name = "evaluate")
    val evaluation: Evaluation
)
