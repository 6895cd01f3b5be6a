package com.cyrivel.lmps.driver.bean

import b.n.a.Json
import b.n.a.JsonClass

/**
 * Both keys are required and non-null, so a response missing either fails to parse.
 */
@JsonClass(generateAdapter = true)
data class ReissueETCCardPayInfo(

        @Json(name = "o_uuid") val uuid: String,
        @Json(name = "o_amount") val amount: Int
)
