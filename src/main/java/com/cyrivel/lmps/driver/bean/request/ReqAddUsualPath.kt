/*
 * Request body with two nullable codes, sent as or_code_start and or_code_end.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ReqAddUsualPath(@Json(name = "or_code_start") var startCode: String?,
                      @Json(name = "or_code_end") var endCode: String?)
