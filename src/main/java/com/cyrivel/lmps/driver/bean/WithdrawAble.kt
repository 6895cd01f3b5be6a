/*
 * Holds whether a withdraw application is allowed, an optional reason and an auth flag, read from
 * JSON and passed between Android components as a Parcelable. writeToParcel and Creator must
 * handle the fields in the same order.
 */
package com.cyrivel.lmps.driver.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WithdrawAble(
        @Json(name = "able_apply")
        val isEnable: Boolean,
        @Json(name = "unable_apply_reason")
        val reason: String?,
        @Json(name = "able_auth_name")
        val isNeedAuth: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each Boolean is written as an int, 1 for true and 0 for false. createFromParcel reads
        // any nonzero value back as true and reads in the same order: int, string, int.
        dest.writeInt(if (isEnable) 1 else 0)
        dest.writeString(reason)
        dest.writeInt(if (isNeedAuth) 1 else 0)
    }

    class Creator : Parcelable.Creator<WithdrawAble> {
        override fun createFromParcel(source: Parcel): WithdrawAble {
            return WithdrawAble(source.readInt() != 0, source.readString(), source.readInt() != 0)
        }

        override fun newArray(size: Int): Array<WithdrawAble?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<WithdrawAble> = Creator()
    }
}
