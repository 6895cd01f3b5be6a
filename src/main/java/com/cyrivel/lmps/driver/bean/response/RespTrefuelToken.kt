package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 加油码请求的响应。
 *
 * @property refuelToken 加油码
 * @property refuelTokenBase64Image 加油码图片的base64字符串
 */
@JsonClass(generateAdapter = true)
data class RespTrefuelToken(@Json(name = "refuel_token") val refuelToken: String,
                            @Json(name = "refuel_token_base64_image") val refuelTokenBase64Image: String)
