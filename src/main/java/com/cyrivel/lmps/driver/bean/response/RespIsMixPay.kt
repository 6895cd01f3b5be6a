/*
 * Carries whether mixed payment is allowed, read from can_mix_pay.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RespIsMixPay(@Json(name = "can_mix_pay") val isMixPay: Boolean)
