/*
 * Holds one required tips string that Moshi's generated adapter reads.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportLossTip(
        val tips: String
)
