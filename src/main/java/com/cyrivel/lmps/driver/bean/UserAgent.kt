/*
 * Holds device and app details that are written to JSON under snake_case keys, with os preset to
 * "Android".
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
class UserAgent{
    @Json(name = "app_version") var appVersion : String? = null
    @Json(name = "device_model") var brandAndModel : String? = null//品牌和设备
    @Json(name = "udid") var imei : String? = null//手机IMEI
    @Json(name = "network") var networkType : String? = null
    /**
     * UserAgentJsonAdapter keeps this preset only when os_name is absent; an explicit null in the
     * JSON replaces it.
     */
    @Json(name = "os_name") var os : String? = "Android"//操作系统：os
    @Json(name = "os_version") var osVersion : String? = null
    @Json(name = "app_package_name") var packageName : String? = null
    @Json(name = "device_timestamp") var timestamp : Date? = null
}
