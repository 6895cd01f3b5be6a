/*
 * Paging state read from JSON, where cur_page maps to currentPage.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Page(
        @Json(name = "cur_page") val currentPage: Int,
        val limit: Int,
        val count: Int
) {
    /**
     * With count 45 and limit 20, page 2 gives 45 > 40, true; page 3 gives 45 > 60, false.
     */
    fun isCanLoadMore(): Boolean {
        return count > currentPage * limit
    }

}
