/*
 * Paged list envelope: an optional list of items plus optional page information.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonClass
import com.cyrivel.lmps.driver.bean.Page

@JsonClass(generateAdapter = true)
data class BaseListResponse<T>(
        val list: List<T>?,
        val page: Page?
)
