/*
 * Holds withdrawal limits in cents from JSON and can travel through a Parcel between Android
 * components. The write and read sides must keep the same field order for the values to come back
 * in the right slots.
 */
package com.cyrivel.lmps.driver.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AccountInfo(@Json(name = "amount_limit") val amountWithdrawable: Int,
                  @Json(name = "amount_total") val totalAmount: Int,
                  @Json(name = "placeholder") val amountHint: String?) : Parcelable {
    /**
     * This converts cents to currency units, so 2500 becomes 25.0.
     */
    val amountDWithdrawable: Double
        get() = amountWithdrawable.toDouble() / 100

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // The order int, int, string must match the readInt, readInt, readString sequence in
            // createFromParcel.
            writeInt(amountWithdrawable)
            writeInt(totalAmount)
            writeString(amountHint)
        }
    }

    class Creator : Parcelable.Creator<AccountInfo> {
        override fun newArray(size: Int): Array<AccountInfo?> = arrayOfNulls(size)

        override fun createFromParcel(source: Parcel): AccountInfo = source.run {
            AccountInfo(readInt(), readInt(), readString())
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AccountInfo> = Creator()
    }
}
