/*
 * Holds one required GasCardBalance under the JSON key "balance".
 */
package com.cyrivel.lmps.driver.bean.response

import com.cyrivel.lmps.driver.bean.GasCardBalance
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RespGasCardBalance(val balance: GasCardBalance)
