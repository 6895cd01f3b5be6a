/*
 * Open paging request: page required, limit defaults to 10.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class ReqList(
        var page: Int
) {
        var limit: Int = 10
}
