/*
 * Moshi-mapped value that holds a channel token string and its base64 image string; both are
 * required in JSON.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChannelToken(
    @Json(name = "refuel_channel_token")
    val refuelChannelToken: String,
    @Json(name = "channel_token_base64_image")
    val channelTokenBase64Image: String
)
