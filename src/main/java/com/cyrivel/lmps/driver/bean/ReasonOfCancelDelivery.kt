package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Reason for cancelling a delivery.
 */
@JsonClass(generateAdapter = true)
data class ReasonOfCancelDelivery(
        /** 原因代碼 */
        @Json(name = "icr_code") val code: String,
        /** 原因名稱 */
        @Json(name = "icr_name") val name: String
)
