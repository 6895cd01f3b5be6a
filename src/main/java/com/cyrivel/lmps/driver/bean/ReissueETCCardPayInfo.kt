/*
 * Holds a required uuid and integer amount, read from the keys o_uuid and o_amount.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReissueETCCardPayInfo(

        @Json(name = "o_uuid") val uuid: String,
        @Json(name = "o_amount") val amount: Int
)
