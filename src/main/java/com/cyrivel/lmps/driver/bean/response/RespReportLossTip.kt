/*
 * Wraps the single ReportLossTip object found under the JSON key "loss".
 */
package com.cyrivel.lmps.driver.bean.response

import com.cyrivel.lmps.driver.bean.ReportLossTip
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RespReportLossTip(
    val loss: ReportLossTip
)
