/*
 * Response body whose JSON key order is read into the required wechatPayInfo property of type
 * AgencyFundWechatPayInfo.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.cyrivel.lmps.driver.bean.AgencyFundWechatPayInfo

@JsonClass(generateAdapter = true)
data class RespAgencyFundWechatPayInfo(
  @Json(name = "order")
  val wechatPayInfo: AgencyFundWechatPayInfo
)
