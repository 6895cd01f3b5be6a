/*
 * Payment request fields parsed from JSON; the key package, a Kotlin keyword, is stored in
 * packageValue.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PayWechat(
    val appid: String,
    val partnerid: String,
    val prepayid: String,
    @Json(name = "package")
    val packageValue: String,
    val noncestr: String,
    val timestamp: String,
    val sign: String
)
