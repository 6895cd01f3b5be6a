/*
 * Request body for a paged nearby list, sending its coordinates as strings under lat and lng.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ReqNearbyGoodsList(
        page: Int,
        @Json(name = "lat") val latitude: String,
        @Json(name = "lng") val longitude: String
) : ReqList(page)
