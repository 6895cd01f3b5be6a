/*
 * Response body carrying an OpenETCCardPayInfo under the JSON key "order", with a generated Moshi
 * adapter.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.cyrivel.lmps.driver.bean.OpenETCCardPayInfo

@JsonClass(generateAdapter = true)
class RespOpenETCCard (
    @Json(name = "order") val payInfo: OpenETCCardPayInfo
)
