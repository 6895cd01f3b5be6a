/*
 * Paged list request carrying a gas card number, sent under the JSON key gc_card_no.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ReqEGasCardBOptRecord(
        page: Int,
        @Json(name = "gc_card_no") var gasCardNumber: String
) : ReqList(page)
