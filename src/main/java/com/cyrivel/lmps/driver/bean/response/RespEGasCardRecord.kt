package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.cyrivel.lmps.driver.R
import java.text.DecimalFormat

/**
 * Card record decoded from JSON, with display values derived from it. The balance is held in
 * hundredths and shown with two decimals, and the icon is chosen by type code.
 */
@JsonClass(generateAdapter = true)
data class RespEGasCardRecord(
    @Json(name = "gc_card_no")
    val no: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "status_name")
    val statusName: String,
    @Json(name = "type_code")
    val typeCode: String,
    @Json(name = "balance")
    val balance: Int
) {

  /**
   * Divides by 100 and formats to two places, so 12345 gives "123.45" and 5 gives "0.05".
   */
  val balanceS: String
    get() {
          val df = DecimalFormat("0.00")
          val d = balance.toDouble().div(100)
          return df.format(d)
        }


  /**
   * Only COMP_CARD gets a different icon; EGAS and any unknown code share the same drawable.
   */
  val iconRes: Int
    get() = when(typeCode) {
      EGAS -> R.drawable.icon_e_gas_card
      COMP_CARD -> R.drawable.icon_comy_card
      else -> R.drawable.icon_e_gas_card
    }

  /**
   * Same formatting as balanceS, prefixed with a fixed label.
   */
  val balanceStr:String
    get() {
      val df = DecimalFormat("0.00")
      val d = balance.toDouble().div(100)
      return "可用余额:${df.format(d)}"
    }

  companion object {
    const val EGAS = "500"
    const val COMP_CARD = "550"
  }

}
