/*
 * Holds the order attached to an invite rebate: when it was created, a display name for its
 * payment status, and whether it is paid. It is decoded from JSON by the generated adapter and can
 * also be parcelled. RespInviteRebate writes and reads it inline through writeToParcel and
 * CREATOR, so the field order here is part of that parent's parcel layout.
 */
package com.cyrivel.lmps.driver.bean.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.text.SimpleDateFormat
import java.util.Date

@JsonClass(generateAdapter = true)
data class RespInviteRebateOrder(
        /**
         * 下单时间
         */
        @Json(name = "create_time") val createTime: Date,
        /**
         * 支付状态名称
         */
        @Json(name = "gco_pay_status_name") val gcoPayStatusName: String,
        /**
         * 是否已支付
         */
        @Json(name = "pay_status_is_paid") val payStatusIsPaid: Boolean
) : Parcelable {
    /**
     * Formats the date as year-month-day with 24-hour time in the device's default time zone,
     * building a new formatter on each read.
     */
    val createTimeStr: String
        get() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(createTime)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Date is stored as a Serializable and the Boolean as 1 or 0, because createFromParcel
        // reads them back with a cast and an int comparison.
        parcel.writeSerializable(createTime)
        parcel.writeString(gcoPayStatusName)
        parcel.writeInt(if (payStatusIsPaid) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RespInviteRebateOrder> {
        override fun createFromParcel(parcel: Parcel): RespInviteRebateOrder {
            // The reads must match the write order. Any nonzero int becomes true, and the cast
            // throws if the serialized value is not a Date.
            return RespInviteRebateOrder(
                    parcel.readSerializable() as Date,
                    parcel.readString()!!,
                    parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<RespInviteRebateOrder?> {
            return arrayOfNulls(size)
        }
    }
}
