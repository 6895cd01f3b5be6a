/*
 * Holds one logistics company decoded from the JSON keys named in the @Json annotations, and lets
 * it pass between Android components as a Parcelable. writeToParcel and Creator.createFromParcel
 * must use the same field order and encodings, because the parcel carries no field names.
 */
package com.cyrivel.lmps.driver.bean

import android.os.Parcel
import android.os.Parcelable
import com.cyrivel.lmps.driver.LMApplication
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LogisticsCompany(
    @Json(name = "lc_sid")
    val id: Long = 0,
    @Json(name = "lc_name")
    val name: String = "",
    @Json(name = "lc_address_full")
    val address: String? = null,
    @Json(name = "lc_fixed_phone")
    val telephone: String? = null,
    @Json(name = "lc_is_verified")
    val isAuthed: Boolean = false
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LogisticsCompany> = Creator()
    }

    class Creator : Parcelable.Creator<LogisticsCompany> {
        /**
         * Reads the fields in the order writeToParcel wrote them. The !! on name holds because
         * writeToParcel always writes the non-null name.
         */
        override fun createFromParcel(source: Parcel): LogisticsCompany = LogisticsCompany(
            source.readLong(),
            source.readString()!!,
            source.readString(),
            source.readString(),
            source.readInt() != 0
        )

        override fun newArray(size: Int): Array<LogisticsCompany?> = arrayOfNulls(size)
    }

    /**
     * Adds a size parameter of 0 only when isOriginal is true; otherwise the URL carries just the
     * id.
     */
    fun getCompanyImageUrl(isOriginal: Boolean): String = "${LMApplication.apiBaseUrl}/Misc/Image/logistics?id=${this.id}${if (isOriginal) "&size=0" else ""}"

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(id)
        writeString(name)
        writeString(address)
        writeString(telephone)
        // The Boolean is stored as 1 or 0, and createFromParcel turns any nonzero int back into
        // true.
        writeInt((if (isAuthed) 1 else 0))
    }
}
