/*
 * Wraps one RechargeWalletInfo read from the "order" key, declared non-null unlike the card
 * responses.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.cyrivel.lmps.driver.bean.RechargeWalletInfo

@JsonClass(generateAdapter = true)
data class RespRechargeWallet(
        @Json(name = "order")
        val rechargeWalletInfo: RechargeWalletInfo
)
