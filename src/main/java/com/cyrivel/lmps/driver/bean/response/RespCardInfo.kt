/*
 * Describes one gas card from the server, with its balances, identifiers and a type code, and maps
 * that code to an icon and a company-card check.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.cyrivel.lmps.driver.R
import com.cyrivel.lmps.driver.bean.GasCardBalance
import com.cyrivel.lmps.driver.bean.PointBalance

@JsonClass(generateAdapter = true)
data class RespCardInfo(
        @Json(name = "balance") val balance: GasCardBalance,
        @Json(name = "point_balance") val pointBalance: PointBalance,
        @Json(name = "gc_card_no") val gcCardNo: String,
        @Json(name = "gc_is_e_gas_card") val gcIsEGasCard: Boolean,
        @Json(name = "gc_sid") val gcSid: Int,
        @Json(name = "name") val name: String,
        @Json(name = "gct_type_code") val typeCode: String,
        @Json(name = "gct_type_name") val typeName: String
) {
    /**
     * Type codes are compared against typeCode; only EGAS and COMP_CARD are used by the members
     * below.
     */
    companion object {
        const val SINOPEC = "101"
        const val CNPC = "102"
        const val SINOIOV = "103"
        const val EGAS = "500"
        const val COMP_CARD = "550"
    }

    /**
     * Any other code falls back to the e-gas icon, so 101, 102 and 103 show the same icon as 500.
     */
    val iconRes: Int get() {
        return when (typeCode) {
            EGAS -> R.drawable.icon_e_gas_card
            COMP_CARD -> R.drawable.icon_comy_card
            else -> R.drawable.icon_e_gas_card
        }
    }

    fun isCompanyCard(): Boolean {
        return typeCode == COMP_CARD
    }
}
