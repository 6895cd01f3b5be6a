/*
 * Bundles a User with an optional evaluation and gas card recharge record, readable from JSON and
 * passable through Android Parcels. Each optional part is written after a 1/0 presence flag, and
 * createFromParcel reads back in exactly the write order.
 */
package com.cyrivel.lmps.driver.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InvitedDriver(
        val user: User,
        @Json(name = "evaluate") val evaluation: DriverEvaluation?,
        @Json(name = "gas_card_recharge") val rechargeGasCardInfo: InvitedDriverGasRechargeInfo?) : Parcelable {

    /**
     * Empty instance with a default User and neither optional part.
     */
    constructor() : this(User(), null, null)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // User comes first and carries no flag, so it is always present.
        user.writeToParcel(parcel, 0)
        if (evaluation != null) {
            parcel.writeInt(1)
            evaluation.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (rechargeGasCardInfo != null) {
            parcel.writeInt(1)
            rechargeGasCardInfo.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<InvitedDriver> = object : Parcelable.Creator<InvitedDriver> {
            // Reading order must match writeToParcel; a flag of 0 yields null without consuming
            // further data.
            override fun createFromParcel(parcel: Parcel) = InvitedDriver(
                    User.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() != 0) DriverEvaluation.CREATOR.createFromParcel(parcel) else null,
                    if (parcel.readInt() != 0) InvitedDriverGasRechargeInfo.CREATOR.createFromParcel(parcel) else null
            )

            override fun newArray(size: Int): Array<InvitedDriver?> = arrayOfNulls(size)
        }

    }
}
