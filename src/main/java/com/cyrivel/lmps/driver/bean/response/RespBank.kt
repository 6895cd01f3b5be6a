/*
 * Response body whose "bank" key may be absent or null, giving a null bank.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonClass
import com.cyrivel.lmps.driver.bean.Bank

@JsonClass(generateAdapter = true)
data class RespBank(val bank: Bank?)
