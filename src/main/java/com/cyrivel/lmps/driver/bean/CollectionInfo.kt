/*
 * Carries an item id and its favorite flag, mapped to JSON by Moshi and passed between Android
 * components as a Parcelable.
 */
package com.cyrivel.lmps.driver.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CollectionInfo(
    @Json(name = "oc_sid")
    val id: Long,
    @Json(name = "oc_is_favorited")
    var isFavorite: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Writes the id and then the flag as 1 or 0; createFromParcel must read the values in this
     * same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeLong(id)
            writeInt(if (isFavorite) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR:Parcelable.Creator<CollectionInfo> = object :Parcelable.Creator<CollectionInfo> {
            override fun newArray(size: Int): Array<CollectionInfo?> {
                return arrayOfNulls(size)
            }

            // Any nonzero int reads back as true, so the 1/0 encoding round-trips.
            override fun createFromParcel(source: Parcel?): CollectionInfo {
                return with(source!!) {
                    return@with CollectionInfo(
                        id = readLong(),
                        isFavorite = readInt() != 0
                    )
                }
            }

        }
    }
}
