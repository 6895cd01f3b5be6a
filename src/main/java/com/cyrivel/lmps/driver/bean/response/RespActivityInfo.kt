/*
 * Holds the activity-info response, with JSON snake_case keys mapped to properties and nested
 * image and table-row types. Derived getters build display URLs: values starting with "http" in
 * any case pass through unchanged. Other values get LMApplication.imageHost and a slash in front.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import com.cyrivel.lmps.driver.LMApplication

import java.net.URLEncoder

/**
 * 获取活动信息响应
 */
@JsonClass(generateAdapter = true)
data class RespActivityInfo(
    @Json(name = "a_images") val aImage: List<AImage>,
    @Json(name = "a_uuid") val aUuid: String,
    @Json(name = "activity_message") val activityMessage: String,
    @Json(name = "is_show_message") val isShowMessage: Boolean,
    @Json(name = "is_show_table") val isShowTable: Boolean,
    @Json(name = "share_desc") val shareDesc: String,
    @Json(name = "share_image") val shareImage: String,
    @Json(name = "share_title") val shareTitle: String,
    @Json(name = "share_url") val shareUrl: String,
    @Json(name = "table_rows") val tableRows: List<TableRow>,
    @Json(name = "table_title") val tableTitle: String
) {
  @JsonClass(generateAdapter = true)
  data class AImage(
      @Json(name = "url") val url: String?
  ) {
    val aImageUrl: String
      get() = if (url == null) ""
      else if (url.startsWith("http", true)) url
      else LMApplication.imageHost + "/" + url
  }

  @JsonClass(generateAdapter = true)
  data class TableRow(
      @Json(name = "row") val row: String
  )

  /**
   * shareImage is non-null, so unlike aImageUrl there is no empty-string branch.
   */
  val shareImageUrl: String
    get() = if (shareImage.startsWith("http", true)) shareImage
    else LMApplication.imageHost + "/" + shareImage

  /**
   * Uses form encoding, so every reserved character is escaped and spaces become "+".
   */
  val shareUrlEncoded: String
    get() = URLEncoder.encode(shareUrl, "UTF-8")
}
