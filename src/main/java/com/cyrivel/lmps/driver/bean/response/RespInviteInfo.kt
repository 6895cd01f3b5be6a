/*
 * Response body whose JSON key invite fills the required property inviteInfo.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.cyrivel.lmps.driver.bean.InviteInfo

@JsonClass(generateAdapter = true)
data class RespInviteInfo(
        @Json(name = "invite") val inviteInfo: InviteInfo
)
