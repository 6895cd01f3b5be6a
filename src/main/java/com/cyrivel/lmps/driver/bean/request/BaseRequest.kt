package com.cyrivel.lmps.driver.bean.request

import b.n.a.Json
import b.n.a.JsonClass
import com.cyrivel.lmps.driver.bean.UserAgent

/**
 * The adapter reads and writes params with the type given as its first type argument.
 */
@JsonClass(generateAdapter = true)
class BaseRequest<T> {
    var id: Int? = null
    var params: T? = null
    var token: String? = null

    @Json(name = "user_agent")
    var userAgent: UserAgent? = null
}
