/*
 * Holds one truck length option as a code and display name, mapped from the tl_ JSON keys and
 * parcelled as two strings.
 */
package com.cyrivel.lmps.driver.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TruckLength(@Json(name = "tl_code") val code: String,
                       @Json(name = "tl_name") val name: String) : Parcelable {

    /**
     * Field order here must match createFromParcel. TruckType also calls this directly to embed
     * lengths in its own parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<TruckLength> {
        override fun createFromParcel(parcel: Parcel) =
            TruckLength(parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<TruckLength>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TruckLength> = Creator()
    }
}
