/*
 * Holds five required fields mapped from snake_case JSON keys; none is nullable, so the adapter
 * rejects a null or missing key.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RespSignInfo(
    @Json(name = "u_name") val uName: String,
    @Json(name = "u_id_card_no") val uIdCardNo: String,
    @Json(name = "can_upd") val canUpd: Boolean,
    @Json(name = "cant_upd_reason") val cantUpdReason: String,
    @Json(name = "template_file_url") val templateFileUrl: String
)
