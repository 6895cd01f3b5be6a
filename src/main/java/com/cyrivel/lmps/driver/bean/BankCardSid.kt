/*
 * Wraps only a card's server id, carried under dbc_sid.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BankCardSid(
    @Json(name = "dbc_sid")
    var id: Long
)
