/*
 * Holds one order that can be invoiced: Moshi decodes it from JSON, and it travels between Android
 * components as a Parcelable. orderAmount is kept in hundredths and shown as a yuan string;
 * payTime is shown as a date string.
 */
package com.cyrivel.lmps.driver.bean.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.cyrivel.lmps.driver.bean.InvoiceInterf
import com.cyrivel.lmps.driver.bean.InvoiceType
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@JsonClass(generateAdapter = true)
data class RespInvoiceOrderListRecord(
        @Json(name = "order_amount") val orderAmount: Int,
        @Json(name = "order_uuid") val orderUUID: String,
        @Json(name = "pay_time") val payTime: Date) : InvoiceInterf, Parcelable {

    /**
     * Fixed value: every record of this class reports itself as invoiceable.
     */
    override val type: InvoiceType
        get() = InvoiceType.CAN_APPLY_INVOICE

    /**
     * Divides by 100 and keeps two decimals, so 1234 gives "¥ 12.34" and 5 gives "¥ 0.05".
     */
    val amountStrY: String get() = "¥ " + DecimalFormat("0.00").format(orderAmount.toDouble() / 100)

    val payTimeStr: String
        get() = with(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())) { format(payTime) }

    override fun describeContents() = 0

    /**
     * Writes int, then string, then serializable; createFromParcel must read them back in exactly
     * this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(orderAmount)
        writeString(orderUUID)
        writeSerializable(payTime)
    }

    class Creator : Parcelable.Creator<RespInvoiceOrderListRecord> {
        /**
         * The !! throws if the parcel held a null string in the uuid slot.
         */
        override fun createFromParcel(source: Parcel) =
                RespInvoiceOrderListRecord(
                        source.readInt(),
                        source.readString()!!,
                        source.readSerializable() as Date
                )

        override fun newArray(size: Int) = arrayOfNulls<RespInvoiceOrderListRecord>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RespInvoiceOrderListRecord> = Creator()
    }
}
