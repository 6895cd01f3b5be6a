/*
 * Request body for handling a delivery order, which Moshi reads and writes under the snake_case
 * keys named in its @Json annotations. Only the order id is passed to the constructor; every other
 * field starts as null and is assigned afterwards.
 */
package com.cyrivel.lmps.driver.bean.request

import kotlin.math.roundToInt
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ReqHandleDeliveryOrder(@Json(name = "do_sid") var deliveryOrderId: Long) {
    companion object {
        val TYPE_RECEIPT_AGENCY_FUND: String = "receipt_and_delegated"
    }

    fun setCashAmountD(cashAmountD: Double) {
        // Scales to hundredths and rounds to the nearest integer. For example, 0.125 becomes 12.5,
        // which is stored as 13.
        cashAmount = (cashAmountD * 100).roundToInt()
    }

    @Json(name = "icr_code")
    var cancelReasonCode: String? = null

    @Json(name = "dd_actual_fee")
    var cashAmount: Int? = null

    var code: String? = null

    @Json(name = "icr_name")
    var customCancelReason: String? = null

    @Json(name = "dl_goods_count")
    var goodsCount: Int? = null

    @Json(name = "is_agree")
    var isTheSame: Boolean? = null

    var type: String? = null

    @Json(name = "wechat_app_id")
    var wechatAppId: String? = null
}
