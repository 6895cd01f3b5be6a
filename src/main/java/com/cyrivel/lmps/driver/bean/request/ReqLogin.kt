/*
 * Login request body with a required phone and optional code, pwd and token.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ReqLogin(var phone: String) {
    var code: String? = null
    var pwd: String? = null
    var token: String? = null
}
