/*
 * Holds the Baidu push channel and user IDs under keys baidu_channel_id and baidu_user_id.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BaiduPushId(@Json(name = "baidu_channel_id") val channelId: String?,
                       @Json(name = "baidu_user_id") val userId: String?)
