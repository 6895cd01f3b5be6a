/*
 * Carries three authentication flags, read from JSON by a Moshi adapter and passed between Android
 * components as a Parcelable that stores each flag as an int.
 */
package com.cyrivel.lmps.driver.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * des 认证状态
 */
@JsonClass(generateAdapter = true)
data class AuthStatus(
    /**
     * 实名认证
     */
    @Json(name = "name") val isRealNameAuth: Boolean,

    /**
     * 司机认证
     */
    @Json(name = "driver") val isDriverAuth: Boolean,

    /**
     * 车队认证
     */
    @Json(name = "truck_fleet") val isMiroroAuth: Boolean
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthStatus> = object : Parcelable.Creator<AuthStatus> {
            // Reads the three ints in the same order writeToParcel wrote them, and any nonzero
            // value becomes true, so changing one order without the other swaps the flags.
            override fun createFromParcel(parcel: Parcel): AuthStatus =
                AuthStatus(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )

            override fun newArray(size: Int): Array<AuthStatus?> = arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isRealNameAuth) 1 else 0)
        parcel.writeInt(if (isDriverAuth) 1 else 0)
        parcel.writeInt(if (isMiroroAuth) 1 else 0)
    }
}
