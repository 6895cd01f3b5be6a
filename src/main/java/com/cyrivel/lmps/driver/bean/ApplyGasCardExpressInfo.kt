/*
 * Describes how a gas card is received: an integer mode plus optional recipient name, phone and
 * address, mapped by Moshi to snake_case JSON keys and passed between Android components as a
 * Parcel.
 */
package com.cyrivel.lmps.driver.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ApplyGasCardExpressInfo(
    @Json(name = "get_way") val getWay: Int,
    @Json(name = "receive_name") val recipient: String? = null,
    @Json(name = "receive_phone") val recipientPhone: String? = null,
    @Json(name = "receive_address") val address: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ApplyGasCardExpressInfo> {
            // Must read in the order writeToParcel writes: one int, then three nullable strings.
            override fun createFromParcel(parcel: Parcel): ApplyGasCardExpressInfo =
                ApplyGasCardExpressInfo(parcel.readInt(), parcel.readString(), parcel.readString(),
                        parcel.readString())

            override fun newArray(size: Int): Array<ApplyGasCardExpressInfo?> = arrayOfNulls(size)
        }

        /**
         * Candidate getWay values; nothing here checks getWay against them.
         */
        const val GET_BY_SELF = 0
        const val GET_BY_EXPRESS = 1
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(getWay)
            writeString(recipient)
            writeString(recipientPhone)
            writeString(address)
        }
    }
}
