/*
 * Response body holding a PayWechat under the JSON key "wechat", with a generated Moshi adapter.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.cyrivel.lmps.driver.bean.PayWechat

@JsonClass(generateAdapter = true)
data class RespPayWechat(@Json(name = "wechat") val payWechat: PayWechat)
