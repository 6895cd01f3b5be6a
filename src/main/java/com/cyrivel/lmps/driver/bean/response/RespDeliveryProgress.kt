/*
 * Response model with a required delivery progress under JSON "process" and an optional list of
 * progress logs under "list".
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.cyrivel.lmps.driver.bean.DeliveryProgress
import com.cyrivel.lmps.driver.bean.DeliveryProgressLog

@JsonClass(generateAdapter = true)
data class RespDeliveryProgress(
    @Json(name = "process")
    val deliveryProgress: DeliveryProgress,
    @Json(name = "list")
    val deliveryProgressLogs: List<DeliveryProgressLog>?
)
