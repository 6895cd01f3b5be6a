/*
 * Wraps a single ReissueETCCardPayInfo that Moshi reads from and writes to the JSON key "order".
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.cyrivel.lmps.driver.bean.ReissueETCCardPayInfo

@JsonClass(generateAdapter = true)
data class RespReissueETCCard(@Json(name = "order") val reissueETCCardPayInfo: ReissueETCCardPayInfo)
