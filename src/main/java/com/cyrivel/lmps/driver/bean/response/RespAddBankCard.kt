/*
 * Response body whose JSON key bank_card holds a required, non-null BankCardSid value.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.cyrivel.lmps.driver.bean.BankCardSid

@JsonClass(generateAdapter = true)
data class RespAddBankCard(
  @Json(name = "bank_card")
  val bankCard: BankCardSid
)
