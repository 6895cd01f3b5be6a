/*
 * Holds one card record parsed from JSON by Moshi, with each property bound to a snake_case key
 * and a nested Product; balanceStr formats the integer balance with a ¥ sign and two decimals, so
 * 12345 becomes ¥123.45 and 5 becomes ¥0.05.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.text.DecimalFormat

@JsonClass(generateAdapter = true)
data class CompanyCard(
  @Json(name = "balance")
  val balance: Int,
  @Json(name = "gc_card_no")
  val gcCardNo: String,
  @Json(name = "name")
  val name: String,
  @Json(name = "product_uuid")
  val productUuid: String,
  @Json(name = "product")
  val product: Product,
  @Json(name = "show_pay")
  val showPay: Boolean,
  @Json(name = "show_pay_detail")
  val showPayDetail: Boolean,
  @Json(name = "show_transfer")
  val showTransfer: Boolean
) {
	// Balance is stored in cents.
	val balanceStr: String
	get() = "¥${DecimalFormat("0.00").format(balance / 100.0)}"
  /**
   * Nested object under the product key, read and written by its own generated adapter.
   */
  @JsonClass(generateAdapter = true)
  data class Product(
    @Json(name = "enabled_gas_station_count")
    val enabledGasStationCount: Int,
    @Json(name = "name")
    val name: String,
    @Json(name = "area_full_name")
	  val areaFullName: String
  )
}
