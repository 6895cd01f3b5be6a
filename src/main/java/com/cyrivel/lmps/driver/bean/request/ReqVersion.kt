/*
 * Request body with one integer version code, sent under the version_code key.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ReqVersion(
        @Json(name = "version_code")
        var versionCode: Int)
