/*
 * Models a refund record that a generated Moshi adapter builds from JSON and that Android
 * components pass to one another as a Parcelable. The formatting getters turn the integer amount,
 * divided by 100, and the timestamps into display strings. writeToParcel and
 * Creator.createFromParcel must keep exactly the same field order, because a parcel stores values
 * by position and not by name.
 */
package com.cyrivel.lmps.driver.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date

@JsonClass(generateAdapter = true)
data class RefundOrder(
        @Json(name = "amount") val amount: Int,
        @Json(name = "description") val description: String,
        @Json(name = "gas_station_name") val gasStationName: String,
        @Json(name = "gas_station_uuid") val gasStationUuid: String,
        @Json(name = "is_auditing") val isAuditing: Boolean,
        @Json(name = "is_rejected") val isRejected: Boolean,
        @Json(name = "is_succeed") val isSucceed: Boolean,
        @Json(name = "reason") val reason: String,
        @Json(name = "refuel_uuid") val refuelUuid: String,
        @Json(name = "refund_time") val refundTime: Date?,
        @Json(name = "create_time") val createTime: Date?,
        @Json(name = "refund_uuid") val refundUuid: String,
        @Json(name = "status_name") val statusName: String,
        @Json(name = "type_name") val typeName: String?,
        @Json(name = "audit_reply") val auditReply: String?
) : OrderInterf, Parcelable {
    /**
     * The same constant for every instance, unlike the per-record fields.
     */
    override val type: OrderType
        get() = OrderType.REFUND_ORDER

    // Refund time if present, otherwise the creation time
    val timeRecordStr: String?
        get() = when {
            // Each call builds a new formatter, which uses the device's default locale and time
            // zone.
            refundTime != null -> SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(refundTime)
            createTime != null -> SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(createTime)
            else -> null
        }

    val amountStr2: String
        get() {
            val df = DecimalFormat("0.00")
            // Example: amount 1250 gives 12.5, which the "0.00" pattern renders as "12.50", so
            // this getter returns "¥12.50".
            val d: Double = amount.toDouble() / 100
            return "\u00a5" + df.format(d)
        }

    val amountStr: String
        get() {
            val df = DecimalFormat("0.00")
            val d: Double = amount.toDouble() / 100
            // With the same amount 1250, this getter returns "-12.50".
            return "-" + df.format(d)
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(amount)
            writeString(description)
            writeString(gasStationName)
            writeString(gasStationUuid)
            // Booleans are stored as 1 or 0. The reader treats any nonzero value as true.
            writeInt(if (isAuditing) 1 else 0)
            writeInt(if (isRejected) 1 else 0)
            writeInt(if (isSucceed) 1 else 0)
            writeString(reason)
            writeString(refuelUuid)
            // writeSerializable accepts null, so a missing refundTime or createTime is read back
            // as null.
            writeSerializable(refundTime)
            writeSerializable(createTime)
            writeString(refundUuid)
            writeString(statusName)
            writeString(typeName)
            writeString(auditReply)
        }
    }

    class Creator : Parcelable.Creator<RefundOrder> {
        override fun createFromParcel(parcel: Parcel): RefundOrder {
            // The reads must follow the order of writeToParcel. Each !! throws
            // NullPointerException if that slot holds a null string.
            return RefundOrder(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readSerializable() as Date?,
                    parcel.readSerializable() as Date?,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<RefundOrder?> {
            // Returns an array of the requested size with every element null.
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RefundOrder> = Creator()
    }
}
