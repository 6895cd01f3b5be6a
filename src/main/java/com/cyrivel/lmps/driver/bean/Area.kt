/*
 * Holds a named area with its code, parent code and optional spelling. It can be parcelled for
 * Android and sorted, and it yields an initial-letter key taken from the spelling.
 */
package com.cyrivel.lmps.driver.bean

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Area(
    var name: String = "",
    var code: String = "",
    var parentCode: String = "",
    var spell: String? = null
) : Parcelable, Comparable<Area> {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Area> {
            override fun newArray(size: Int): Array<Area?> = arrayOfNulls(size)

            // Reads in write order; the !! calls throw if any of the first three strings comes
            // back null.
            override fun createFromParcel(parcel: Parcel) = Area(parcel.readString()!!,
                    parcel.readString()!!, parcel.readString()!!, parcel.readString())
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(name)
        writeString(code)
        writeString(parentCode)
        writeString(spell)
    }

    /**
     * Compares by spell only when both sides have one, otherwise by name.
     */
    override fun compareTo(other: Area) = if (spell === null ||
        other.spell === null)
        name.compareTo(other.name)
    else spell!!.compareTo(other.spell!!)

    /**
     * A null or empty spell gives '#'; "abc" gives 'A'.
     */
    fun getFirstLetter() = if (TextUtils.isEmpty(spell)) '#' else spell!![0].toUpperCase()
}
