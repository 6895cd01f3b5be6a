/*
 * Holds a truck type with its code, name and an optional list of allowed lengths from tl_list. It
 * parcels that list inline by writing each TruckLength's own fields, and reads them back through
 * TruckLength.CREATOR in the same sequence.
 */
package com.cyrivel.lmps.driver.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.ArrayList

@JsonClass(generateAdapter = true)
data class TruckType(@Json(name = "tt_code") val code: String,
                     @Json(name = "tt_name") val name: String,
                     @Json(name = "tl_list") val truckLengths: List<TruckLength>?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(name)
        // Writes a presence flag first, then the size, then each element. This way null (flag 0)
        // and an empty list (flag 1, size 0) survive the round trip as different values.
        if (truckLengths != null) {
            parcel.writeInt(1)
            parcel.writeInt(truckLengths.size)
            for (length in truckLengths) {
                length.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<TruckType> {
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            // Infix to is left-associative and evaluates left to right, so the reads happen in
            // write order. The result is Pair(Pair(code, name), list), which the let below
            // destructures.
            readString() to
                    readString() to
                    if (readInt() != 0) {
                        val size = readInt()
                        ArrayList<TruckLength>(size).also { list ->
                            repeat(size) {
                                list.add(TruckLength.CREATOR.createFromParcel(this))
                            }
                        }
                    } else {
                        null
                    }
        }.let { (codeAndName, truckLengths) ->
            val (code, name) = codeAndName
            TruckType(code!!, name!!, truckLengths)
        }

        override fun newArray(size: Int) = arrayOfNulls<TruckType>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TruckType> = Creator()
    }
}
