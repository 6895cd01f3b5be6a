package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 常跑路线
 *
 * @property id 常跑路线id
 * @property departureCode 出发地省市区代码
 * @property destinationCode 目的地省市区代码
 * @property departureArea 出发地省市区
 * @property destinationArea 目的地省市区
 */
@JsonClass(generateAdapter = true)
data class UsualPath(
        @Json(name = "or_sid")
        val id: Long = 0L,
        @Json(name = "or_code_start")
        val departureCode: String = "",
        @Json(name = "or_code_end")
        val destinationCode: String = "",
        @Json(name = "or_name_start")
        val departureArea: String = "",
        @Json(name = "or_name_end")
        val destinationArea: String = ""
)
