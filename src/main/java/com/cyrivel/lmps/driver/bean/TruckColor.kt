/*
 * Holds one body-colour option (code, display name and colour value), read from JSON through the
 * tc_ keys and passed between Android components as a Parcelable.
 */
package com.cyrivel.lmps.driver.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 车身颜色类型
 */
@JsonClass(generateAdapter = true)
data class TruckColor(@Json(name = "tc_code") val code: String,
                      @Json(name = "tc_name") val name: String,
                      @Json(name = "tc_color") val value: String) : Parcelable {

    /**
     * Writes code, name, then value; createFromParcel reads them back in that same order, so the
     * two must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(code)
        writeString(name)
        writeString(value)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<TruckColor> {
        override fun newArray(size: Int) = arrayOfNulls<TruckColor>(size)

        override fun createFromParcel(parcel: Parcel) = parcel.run {
            TruckColor(readString()!!, readString()!!, readString()!!)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TruckColor> = Creator()
    }
}
