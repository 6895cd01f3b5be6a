/*
 * Holds two optional records of the same RechargeETCCardInfo type, one from the "order" key and
 * one from "eco_info"; either may be null.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.cyrivel.lmps.driver.bean.RechargeETCCardInfo

@JsonClass(generateAdapter = true)
data class RespRechargeETCCard(
        @Json(name = "order")
        val rechargeETCCardInfo: RechargeETCCardInfo?,
        @Json(name = "eco_info")
        val rechargeMemberETCCardInfo: RechargeETCCardInfo?
)
