package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.cyrivel.lmps.driver.bean.DeliveryOrder

/** 接单成功返回的JSON数据 */
@JsonClass(generateAdapter = true)
data class RespAcceptOrder(

        @Json(name = "order")
        val deliveryOrder: DeliveryOrder)
