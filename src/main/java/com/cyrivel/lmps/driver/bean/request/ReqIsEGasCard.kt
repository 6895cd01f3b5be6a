/*
 * Request body carrying is_e_gas_card as an Int, defaulting to 0.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReqIsEGasCard(
        @Json(name = "is_e_gas_card")
        val isEGasCard: Int = 0
)
