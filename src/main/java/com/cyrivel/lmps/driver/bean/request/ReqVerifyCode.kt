/*
 * Request body carrying a phone number, a type, and a verification token and code, with token and
 * code serialised under snake_case keys.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ReqVerifyCode(
    var phone: String,
    var type: String,
    @Json(name = "verify_code_token")
    var token: String,
    @Json(name = "verify_code")
    var code: String
) {
    /**
     * Allowed values for type, kept as strings.
     */
    companion object {
        const val TYPE_LOGIN = "3"
        const val TYPE_REGISTER = "40"
        const val TYPE_WITHDRAW = "22"
        const val TYPE_RESET_PAY_PASSWORD = "20"
        const val TYPE_RESET_PASSWORD = "2"
    }
}
