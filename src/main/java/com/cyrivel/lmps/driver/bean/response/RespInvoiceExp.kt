/*
 * Holds an invoice courier cost in cents and renders it for display, e.g. 1250 gives ¥ 12.50.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.text.DecimalFormat

@JsonClass(generateAdapter = true)
data class RespInvoiceExp(@Json(name = "iec_cost") val iecCost: Int) {
    // Cost is stored in cents
    val costStrY get() ="\u00a5 ${DecimalFormat("0.00").format(iecCost.toDouble() / 100)}"
}
