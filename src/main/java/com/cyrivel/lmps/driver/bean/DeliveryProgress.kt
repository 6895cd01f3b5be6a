/*
 * Holds a delivery's progress as read from JSON: two flags for whether the pay and receipt steps
 * are shown, and a numeric progress code that the isHave properties compare against ascending
 * thresholds.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeliveryProgress(
        @Json(name = "show_pay") val isContainPay: Boolean,
        @Json(name = "show_receipt_or_delegated") val isContainReceipt: Boolean,
        @Json(name = "current_proess") val currentProgress: Int // 当前进度
) {
    val isHaveConfirmed: Boolean get() {
        // Each check is "at least", so a later stage also counts every earlier one as done:
        // currentProgress 300 gives true for confirmed, paid and taken, and false for signed and
        // receipt uploaded.
        return currentProgress >= PROGRESS_CONFIRMED
    }

    val isHavePaid: Boolean get() {
        return currentProgress >= PROGRESS_PAID
    }

    val isHaveTakenGoods: Boolean get() {
        return currentProgress >= PROGRESS_TAKEN
    }

    val isHaveSigned: Boolean get() {
        return currentProgress >= PROGRESS_SIGNED
    }

    val isHaveUploadedReceipt: Boolean get() {
        return currentProgress >= PROGRESS_RECEIPT_UPLOADED
    }

    companion object {
        // 进度状态码
        val PROGRESS_CONFIRMED = 100
        val PROGRESS_PAID = 200
        val PROGRESS_TAKEN = 300
        val PROGRESS_SIGNED = 400
        val PROGRESS_RECEIPT_UPLOADED = 500
    }
}
