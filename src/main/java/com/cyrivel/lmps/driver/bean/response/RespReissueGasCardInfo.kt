/*
 * Wraps one ReissueGasCardInfo carried under the JSON key "attach".
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonClass
import com.cyrivel.lmps.driver.bean.ReissueGasCardInfo

@JsonClass(generateAdapter = true)
data class RespReissueGasCardInfo(val attach: ReissueGasCardInfo)
