/*
 * Request body with one required string, card_no, serialized under the same key.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReqCardBank(val card_no: String)
