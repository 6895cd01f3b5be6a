/*
 * Holds an image's name and path, read from JSON keys img_name and img_path, and can be written to
 * and read from a Parcel.
 */
package com.cyrivel.lmps.driver.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.cyrivel.lmps.driver.LMApplication

@JsonClass(generateAdapter = true)
data class DeliveryImage(
        @Json(name = "img_name")
        val name: String,
        @Json(name = "img_path")
        val path: String) : Parcelable {

    val imageUrl: String
        get() = if (path.startsWith("http", true)) {
            path
        } else {
            LMApplication.imageHost + "/" + path
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(path)
    }

    class Creator : Parcelable.Creator<DeliveryImage> {

        override fun createFromParcel(parcel: Parcel): DeliveryImage {
            // Reads the two strings in the order writeToParcel wrote them; a null string throws.
            return DeliveryImage(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<DeliveryImage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryImage> = Creator()
    }
}
