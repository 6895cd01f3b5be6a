/*
 * Describes a gas card reissue: the branch contact details and the fee are required, while tips
 * and the recipient fields may be absent.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReissueGasCardInfo(
    val tips: String?,
    @Json(name = "oa_address") val branchAddress: String,
    @Json(name = "oa_fixed_phone") val branchTelephone: String,
    @Json(name = "oa_work_time") val branchWorkTime: String,
    @Json(name = "gc_receive_name") val recipient: String?,
    @Json(name = "gc_receive_phone") val recipientPhone: String?,
    @Json(name = "gc_receive_address") val recipientAddress: String?,
    @Json(name = "gcl_fee") val fee: Int
) {
    /**
     * Scales fee down by 100 as a Double; for example, a fee of 1250 gives 12.5.
     */
    val money: Double
        get() = fee.toDouble() / 100
}
