/*
 * Holds one ETC card record that Moshi parses from JSON, where the show_* flags say which card
 * actions are offered, and lets Android components pass it along as a Parcelable. The derived
 * getters format the card number and combine the action flags. writeToParcel and
 * Creator.createFromParcel must handle the same fields in the same order, including the int marker
 * written before the nullable truck id.
 */
package com.cyrivel.lmps.driver.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ETCCard(
    @Json(name = "ec_sid") val id: Long = 0,
    @Json(name = "ec_name") val name: String? = null,
    @Json(name = "ec_no") val number: String? = null,
    @Json(name = "t_sid") val truckId: Long? = 0,
    @Json(name = "t_front_plate") val plateNumber: String? = null,
    @Json(name = "ec_status_name") val statusName: String = "",
    @Json(name = "show_apply") val isCanOpenCard: Boolean = false,
    @Json(name = "show_apply_again") val isCanReapply: Boolean = false,
    @Json(name = "show_confirm") val isCanConfirmReceived: Boolean = false,
    @Json(name = "show_recharge") val isCanRecharge: Boolean = false,
    @Json(name = "show_recharge_details") val isCanReadRechargeDetail: Boolean = false,
    @Json(name = "show_loss") val isCanReportLoss: Boolean = false,
    @Json(name = "show_attach") val isCanReissueCard: Boolean = false
) : Parcelable {

    /**
     * Shows a fixed placeholder text when the number is null or empty, so the UI never shows a
     * blank.
     */
    val cardNumber: String
        get() = if (number.isNullOrEmpty()) "无" else number

    /** The card number up to the first masked ("*") character. */
    val incompleteNumber: String
        get() {
            // A null number returns "" through the elvis operator; for "6214****5678" the first
            // '*' is at index 4, giving "6214", and a number with no '*' comes back whole.
            if (number?.contains("*") ?: return "") {
                val maskStart = number.indexOf("*")
                return number.substring(0, maskStart)
            }
            return number ?: ""
        }

    /**
     * True if at least one action flag is set, so the card offers at least one operation.
     */
    val isCanHandle: Boolean
        get() = isCanOpenCard || isCanReapply || isCanConfirmReceived || isCanRecharge || isCanReadRechargeDetail ||
                isCanReportLoss || isCanReissueCard

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeLong(id)
        writeString(name)
        writeString(number)
        // A 1 or 0 marker comes before the Long because a parcel has no null Long;
        // createFromParcel reads the marker first to restore null.
        if (truckId != null) {
            writeInt(1)
            writeLong(truckId)
        } else {
            writeInt(0)
        }
        writeString(plateNumber)
        writeString(statusName)
        // Each Boolean is written as 1 or 0, and the reader treats any non-zero value as true.
        writeInt(if (isCanOpenCard) 1 else 0)
        writeInt(if (isCanReapply) 1 else 0)
        writeInt(if (isCanConfirmReceived) 1 else 0)
        writeInt(if (isCanRecharge) 1 else 0)
        writeInt(if (isCanReadRechargeDetail) 1 else 0)
        writeInt(if (isCanReportLoss) 1 else 0)
        writeInt(if (isCanReissueCard) 1 else 0)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<ETCCard> {
        /**
         * The arguments follow the constructor order and must match the write order. statusName is
         * read with !!, which holds only because writeToParcel always writes it as a non-null
         * String.
         */
        override fun createFromParcel(parcel: Parcel): ETCCard = ETCCard(
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) { parcel.readLong() } else { null },
            parcel.readString(),
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<ETCCard?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ETCCard> = Creator()
    }
}
