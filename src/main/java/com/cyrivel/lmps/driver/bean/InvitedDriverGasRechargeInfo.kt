/*
 * Carries a driver's gas card recharge figures as integers in hundredths, with text forms for
 * display and Parcel support. Amounts are divided by 100 only when formatted.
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
data class InvitedDriverGasRechargeInfo(
        @Json(name = "dd_gc_total_recharge") val totalRechargeMoney: Int,
        @Json(name = "dd_gc_recent_recharge_time") val recentTime: Date?,
        @Json(name = "dd_gc_recent_recharge_amount") val recentRechargeMoney: Int
) : Parcelable {

    /**
     * The #.## pattern drops trailing zeros: 1500 shows as 15 and 1550 as 15.5.
     */
    val recentRechargeMoneyStr: String
        get() = DecimalFormat("#.##").format(recentRechargeMoney.toDouble() / 100)

    /**
     * Adds grouping, e.g. 123456 becomes 1,234.56.
     */
    val totalRechargeMoneyStr: String
        get() = DecimalFormat("#,###.##").format(totalRechargeMoney.toDouble() / 100)

    /**
     * Formatted in the default time zone; empty when no recharge time is known.
     */
    val recentRechargeDate: String
        get() = recentTime?.let { SimpleDateFormat("yyyy-MM-dd").format(it) } ?: ""

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(totalRechargeMoney)
            // Date is stored as a Serializable, which also carries null.
            writeSerializable(recentTime)
            writeInt(recentRechargeMoney)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InvitedDriverGasRechargeInfo> = object : Parcelable.Creator<InvitedDriverGasRechargeInfo> {
            // Reads in the same order as writeToParcel.
            override fun createFromParcel(parcel: Parcel) =
                    InvitedDriverGasRechargeInfo(
                            parcel.readInt(),
                            parcel.readSerializable() as Date?,
                            parcel.readInt()
                    )

            override fun newArray(size: Int): Array<InvitedDriverGasRechargeInfo?> = arrayOfNulls(size)
        }

    }
}
