/*
 * Paged request for delivery orders, filtered by a type string. The companion holds the named type
 * values.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ReqDeliveryOrderList(
        page: Int,
        var type: String
) : ReqList(page) {
    companion object {
        val ALL = "all"
        val PENDING_LOAD = "wait_load"
        val DELIVERING = "processing"
        val PENDING_RECEIPT = "receipt_and_delegated"
        val PENDING_EVALUATE = "evaluate_status"
    }
}
