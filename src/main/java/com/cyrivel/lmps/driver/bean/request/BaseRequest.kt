/*
 * Generic request envelope holding an id, a payload of type T, a token and a user agent, all
 * nullable and mutable.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.cyrivel.lmps.driver.bean.UserAgent

@JsonClass(generateAdapter = true)
class BaseRequest<T> {
    var id: Int? = null
    var params: T? = null
    var token: String? = null

    @Json(name = "user_agent")
    var userAgent: UserAgent? = null
}
