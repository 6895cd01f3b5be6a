/*
 * Carries one required GasCardRebateInfo, named info in Kotlin but "order" in JSON.
 */
package com.cyrivel.lmps.driver.bean.response

import com.cyrivel.lmps.driver.bean.GasCardRebateInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RespGasCardRebateInfo(
    @Json(name = "order")
    val info: GasCardRebateInfo
)
