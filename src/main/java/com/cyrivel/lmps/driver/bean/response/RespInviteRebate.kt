/*
 * Holds one invite rebate record that arrives as JSON, with both money amounts kept as integer
 * cents and shown as yuan strings on demand. It also travels between Android components as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and CREATOR reads them back in
 * that same order. The nested order is written inline into the same parcel through
 * RespInviteRebateOrder's own parcel methods, so both classes' parcel code must change together.
 */
package com.cyrivel.lmps.driver.bean.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.text.DecimalFormat

@JsonClass(generateAdapter = true)
data class RespInviteRebate(
        /**
         * 返利记录标识
         */
        @Json(name = "gcr_sid") val gcrSid: Int,
        /**
         * 返利金额（分）
         */
        @Json(name = "gcr_rebate_amount") val gcrRebateAmount: Int,
        /**
         * 充值金额（分）
         */
        @Json(name = "gcr_recharge_amount") val gcrRechargeAmount: Int,
        /**
         * 用户名
         */
        @Json(name = "gcr_u_name") val gcrUName: String,
        @Json(name = "order") val order: RespInviteRebateOrder
) : Parcelable {
    /**
     * Divides cents by 100 and formats with two decimals, so 1234 becomes "¥12.34" and 5 becomes
     * "¥0.05". A new DecimalFormat is built on every read.
     */
    val gcrRebateAmountStr: String
        get() = "¥" + DecimalFormat("0.00").format(gcrRebateAmount / 100.0)

    val gcrRechargeAmountStr: String
        get() = "¥" + DecimalFormat("0.00").format(gcrRechargeAmount / 100.0)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(gcrSid)
        parcel.writeInt(gcrRebateAmount)
        parcel.writeInt(gcrRechargeAmount)
        parcel.writeString(gcrUName)
        // The order is written into this same parcel, not as a separate Parcelable, so
        // createFromParcel must read it last with RespInviteRebateOrder.CREATOR.
        order.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RespInviteRebate> {
        override fun createFromParcel(parcel: Parcel): RespInviteRebate {
            // The reads must keep the write order: three ints, then the name, then the inline
            // order. The !! throws if the parcel holds a null string at that position.
            return RespInviteRebate(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    RespInviteRebateOrder.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<RespInviteRebate?> {
            return arrayOfNulls(size)
        }
    }
}
