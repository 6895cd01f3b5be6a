/*
 * Request body naming an invitation by tfi_sid and a reply_status; the companion names 1 as ACCEPT
 * and 2 as REFUSE.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ReqDealWithInvitation(
        @Json(name = "tfi_sid") var invitationId: Long,
        @Json(name = "reply_status") var dealWithType: Int
) {
    companion object {
        val ACCEPT = 1
        val REFUSE = 2
    }
}
