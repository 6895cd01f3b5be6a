/*
 * Response body that maps the JSON key delegated onto a required, non-null agencyFundInfo
 * property.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.cyrivel.lmps.driver.bean.AgencyFundInfo

@JsonClass(generateAdapter = true)
data class RespAgencyFundInfo(
  @Json(name = "delegated")
  val agencyFundInfo: AgencyFundInfo
)
