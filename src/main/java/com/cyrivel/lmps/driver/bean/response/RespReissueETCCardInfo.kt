/*
 * Wraps one ReissueETCCardInfo carried under the JSON key "attach".
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonClass
import com.cyrivel.lmps.driver.bean.ReissueETCCardInfo

@JsonClass(generateAdapter = true)
data class RespReissueETCCardInfo(val attach: ReissueETCCardInfo)
