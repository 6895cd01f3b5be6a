/*
 * Request bean carrying ad slot codes, the device OS name and the app version, with constants
 * naming the known slots and a factory that joins slot codes into one string.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AdCodes(
    @Json(name = "ad_codes")
    val codes: String,

    @Json(name = "device_os")
    val osName: String,

    @Json(name = "app_version")
    val version: String
) {
    companion object {
        const val E_CARD_REFUEL_ORDER_POP = "e_card_refuel_order_pop"
        const val E_CARD_REFUEL_ORDER_BANNER = "e_card_refuel_order_banner"
        const val HOME_PAGE_BANNER = "home_page_banner"
        const val PERSONAL_CENTER_BANNER = "personal_center_banner"

        /**
         * Joins the codes with ", " through the list's string form; for example, home_page_banner
         * and personal_center_banner give "home_page_banner, personal_center_banner", and an empty
         * array gives an empty string.
         */
        fun newInstant(codes: Array<String>, osName: String, version: String): AdCodes {
            val codeList = codes.toMutableList()
            // Strip the surrounding brackets of the list's string form
            val codeString = codeList.toString().let {
                it.substring(1, it.length - 1)
            }
            return AdCodes(
                codes = codeString,
                osName = osName,
                version = version
            )
        }
    }
}
