/*
 * Describes one loading time slot by code, name and start and end hour, each defaulting to empty
 * text or zero when absent.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoadsTimeSlot(
  @Json(name = "sl_code") val code: String = "",
  @Json(name = "sl_name") val name: String = "",
  @Json(name = "start_hour") val startHour: Int = 0,
  @Json(name = "end_hour") val endHour: Int = 0
) {
  companion object {
    val ALL_DAY = "-1"
  }
}
