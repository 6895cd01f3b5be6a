/*
 * Response body pairing four JSON keys with verification results: three AuthResult values and one
 * AuthGcResult. None is nullable, so the adapter requires every key.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.cyrivel.lmps.driver.bean.AuthGcResult
import com.cyrivel.lmps.driver.bean.AuthResult

@JsonClass(generateAdapter = true)
data class RespAuthInfo(
        @Json(name = "auth_name")
        val realNameResult: AuthResult,
        @Json(name = "auth_driver")
        val driverAuthResult: AuthResult,
        @Json(name = "auth_gc_owner")
        val authGcOwner: AuthGcResult,
        @Json(name = "auth_truck_fleet")
        val miroroAuthResult: AuthResult)
