/*
 * Holds a bank card that the generated adapter reads from JSON and that Android components pass
 * between each other as a Parcelable. writeToParcel and Creator must agree on field order and on
 * how the nullable isDefault flag is encoded.
 */
package com.cyrivel.lmps.driver.bean

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.cyrivel.lmps.driver.LMApplication
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BankCard(
    @Json(name = "dbc_sid")
    var id: Long,
    @Json(name = "dbc_identity")
    var identity: String?,
    @Json(name = "dbc_name")
    val bankName: String,
    @Json(name = "dbc_card_code")
    var number: String,
    @Json(name = "dbc_is_default")
    var isDefault: Boolean?,
    @Json(name = "display_name")
    var displayName: String,
    @Json(name = "icon")
    val icon: String
) : Parcelable {
    /**
     * The no-arg form leaves every field empty or zero, so generateDisplayName changes nothing
     * until number and bankName are set.
     */
    constructor() : this(0, "", "", "", false, "", "")

    /**
     * A relative icon path is joined to the image host, so "a.png" becomes host + "/a.png".
     * Anything starting with http, in any letter case, is used as is.
     */
    val iconImageUrl: String
        get() = if (icon.startsWith("http", ignoreCase = true)) icon else LMApplication.imageHost + "/" + icon

    fun generateDisplayName() {
        if (!TextUtils.isEmpty(number) && !TextUtils.isEmpty(bankName)) {
            // Keeps only the last four characters of the number: bank "Demo" with number
            // "6222001234" gives "Demo(1234)".
            displayName = "$bankName(${number.substring(number.length - 4)})"
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(identity)
        dest.writeString(bankName)
        dest.writeString(number)
        // A leading 1 marks a present isDefault value, a lone 0 marks null
        val isDefault = this.isDefault
        if (isDefault != null) {
            dest.writeInt(1)
            dest.writeInt(if (isDefault) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(displayName)
        dest.writeString(icon)
    }

    class Creator : Parcelable.Creator<BankCard> {
        /**
         * Reads fields in the order writeToParcel wrote them. The isDefault marker int comes
         * first, and a second int holding the value is read only when the marker is non-zero.
         */
        override fun createFromParcel(source: Parcel) = BankCard(
            source.readLong(),
            source.readString(),
            source.readString()!!,
            source.readString()!!,
            if (source.readInt() != 0) source.readInt() != 0 else null,
            source.readString()!!,
            source.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<BankCard>(size)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<BankCard> = Creator()
    }
}
