/*
 * Request body carrying one required string, sent under the "flag" key.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReqFlag(
        @Json(name = "flag")
        val flag: String
) {
    companion object {
        /**
         * Constant value; the adapter never checks flag against it.
         */
        const val INDEX = "index"
    }
}
