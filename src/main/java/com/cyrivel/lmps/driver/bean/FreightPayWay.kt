package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonClass

/**
 * Three required strings, read by Moshi from the keys key, name and desc.
 */
@JsonClass(generateAdapter = true)
data class FreightPayWay(val key: String, val name: String, val desc: String)
