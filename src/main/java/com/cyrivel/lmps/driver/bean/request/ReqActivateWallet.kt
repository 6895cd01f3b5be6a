package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The pay password chosen when the wallet is activated.
 */
@JsonClass(generateAdapter = true)
data class ReqActivateWallet(@Json(name = "password") val password: String?)
