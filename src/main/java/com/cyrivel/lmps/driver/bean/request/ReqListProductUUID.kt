/*
 * Paged list request for one product_uuid, with optional longitude and latitude strings,
 * viewPrivilege defaulting to 3 and allowECard to true; page and limit come from ReqList.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ReqListProductUUID(
        page: Int,
        @Json(name = "product_uuid")
        val uuid: String,
        @Json(name = "longitude")
        val longitude: String? = null,
        @Json(name = "latitude")
        val latitude: String? = null,
        @Json(name = "view_privilege")
        val viewPrivilege: Int = 3,
        @Json(name = "allow_e_card")
        val allowECard: Boolean = true
) : ReqList(page)
