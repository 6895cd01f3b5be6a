/*
 * Paged request naming a miroroId, sent under the tf_sid key, with an optional keyword.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ReqMiroroMember(page: Int, @Json(name = "tf_sid") var miroroId: Long) : ReqList(page) {
    var keyword: String? = null
}
