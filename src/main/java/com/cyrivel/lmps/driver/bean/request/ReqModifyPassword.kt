/*
 * Request body carrying new and old passwords under the new_password and old_password keys, both
 * nullable.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ReqModifyPassword {
    @Json(name = "new_password")
    var newPassword: String? = null

    @Json(name = "old_password")
    var oldPassword: String? = null
}
