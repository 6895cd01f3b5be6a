/*
 * Request body holding a single type value, which defaults to the SMS constant when not given.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ReqVCodeImgType(
    @Json(name = "type")
    val type: String = SMS
) {
    companion object {
        const val SMS = "send_sms"
    }
}
