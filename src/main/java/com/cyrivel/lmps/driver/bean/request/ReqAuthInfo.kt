/*
 * Wraps a required AuthInfo under the apply_data key for a Moshi-serialized request body.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.cyrivel.lmps.driver.bean.AuthInfo

@JsonClass(generateAdapter = true)
class ReqAuthInfo(
        @Json(name = "apply_data")
        var authInfo: AuthInfo
)
