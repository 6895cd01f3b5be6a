/*
 * Image response with a required md5 string and an optional integer size.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RespImage(
        val md5: String,
        val size: Int?
)
