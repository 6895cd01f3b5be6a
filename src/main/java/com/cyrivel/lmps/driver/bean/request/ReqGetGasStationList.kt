/*
 * Request for one page of gas stations near given coordinates, with optional filters that default
 * to null.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * page is passed only to ReqList's constructor and is not declared as a property here.
 */
@JsonClass(generateAdapter = true)
class ReqGetGasStationList(
    page: Int,
    @Json(name = "longitude") val longitude: String,
    @Json(name = "latitude") val latitude: String,
    @Json(name = "oil_type") val oilType: Int?,
    @Json(name = "supplier_type") val supplierType: Int?,
    @Json(name = "range_type") val distanceRangeType: Int?,
    @Json(name = "allow_e_card") val allowECard: Boolean? = null,
    @Json(name = "sort_type") val sortType: Int? = null,
    @Json(name = "gc_sid") val gcSid: Long? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "area_code") val areaCode: String? = null
) : ReqList(page)
