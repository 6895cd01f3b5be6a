/*
 * Wraps a single ReissueGasCardPayInfo that Moshi reads from and writes to the JSON key "order".
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.cyrivel.lmps.driver.bean.ReissueGasCardPayInfo

@JsonClass(generateAdapter = true)
data class RespReissueGasCard(@Json(name = "order") val reissueGasCardPayInfo: ReissueGasCardPayInfo)
