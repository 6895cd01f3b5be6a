/*
 * Holds one applied-invoice row read from JSON by Moshi and passed between Android components as a
 * Parcelable. It also offers display strings derived from the amount and the application time, and
 * it identifies itself through InvoiceInterf as APPLIED_INVOICE.
 */
package com.cyrivel.lmps.driver.bean.response

import android.os.Parcelable
import com.cyrivel.lmps.driver.bean.InvoiceInterf
import com.cyrivel.lmps.driver.bean.InvoiceType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date

@Parcelize
@JsonClass(generateAdapter = true)
data class RespInvoiceListRecord(
        @Json(name = "ia_amount") val iaAmount: Int,// 发票金额
        @Json(name = "ia_apply_status_name") val iaApplyStatusName: String,
        @Json(name = "ia_apply_time") val iaApplyTime: Date,// 申请时间
        @Json(name = "ia_uuid") val iaUuid: String,
        /**
         * 当提交发票的快递费时, 该字段为 true
         */
        @Json(name = "is_express_paid") val isExpressPaid: Boolean,
        @Json(name = "relation_uuid") val relationUuid: String
) : InvoiceInterf, Parcelable {
    /**
     * Divides iaAmount by 100 and formats the result with exactly two decimals; for example, 12345
     * becomes "¥ 123.45" and 5 becomes "¥ 0.05". A new formatter is built on every read.
     */
    val amountStrY: String get() = buildString {
        append("¥ ")
        val f = DecimalFormat("0.00")
        append(f.format(iaAmount / 100.0))
    }
    /**
     * Formats with a new SimpleDateFormat on each read, using the device's default time zone and
     * locale, so only the date part is shown.
     */
    val iaApplyTimeStr: String get() = SimpleDateFormat("yyyy-MM-dd").format(iaApplyTime)

    override val type: InvoiceType get() = InvoiceType.APPLIED_INVOICE
}
