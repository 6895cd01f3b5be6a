/*
 * Holds one gas card type decoded by Moshi from snake_case keys, and lets it be passed through
 * Android Parcels. The @JsonClass annotation makes Moshi generate its JSON adapter. writeToParcel
 * and Creator.createFromParcel must handle the thirteen fields in the same order, and both send
 * booleans as ints. cardIconRes maps the type code to a drawable for display.
 */
package com.cyrivel.lmps.driver.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.cyrivel.lmps.driver.R

@JsonClass(generateAdapter = true)
data class GasCardType(
        @Json(name = "oa_code")
        val areaCode: String,
        @Json(name = "oa_name")
        val areaName: String,
        @Json(name = "gct_type_code")
        val code: String?,
        @Json(name = "gct_group_name")
        val name: String,
        @Json(name = "gctg_uuid")
        val uuid: String?,
        @Json(name = "apply_notice")
        val applyNotice: String?,
        @Json(name = "recharge_rebate_tips")
        val rebateTip: String?,
        @Json(name = "allow_apply")
        val isApplyable: Boolean,
        @Json(name = "forbid_apply_reason")
        val unApplyableReason: String?,
        @Json(name = "image")
        val image: String?,
        @Json(name = "is_default")
        val isDefault: Boolean,
        @Json(name = "need_fill_apply_data")
        val needData: Boolean,
        @Json(name = "need_fill_message")
        val needDataTip: String?
                   ) : Parcelable {

    /**
     * These type codes are compared with code in cardIconRes. A null code or any other value gets
     * the fallback icon.
     */
    companion object {
        const val SINOPEC = "101"
        const val CNPC = "102"
        const val SINOIOV = "103"
        const val SHELL = "115"

        @JvmField
        val CREATOR: Parcelable.Creator<GasCardType> = Creator()
    }

    class Creator : Parcelable.Creator<GasCardType> {
        /**
         * Reads values in the same order that writeToParcel writes them. The !! on areaCode,
         * areaName and name throws NullPointerException if the parcel holds null there. Any
         * nonzero int reads as true.
         */
        override fun createFromParcel(parcel: Parcel) = GasCardType(
                parcel.readString()!!, parcel.readString()!!,
                parcel.readString(), parcel.readString()!!, parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readInt() != 0,
                parcel.readString(), parcel.readString(), parcel.readInt() != 0,
                parcel.readInt() != 0, parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<GasCardType>(size)
    }

    val cardIconRes: Int
        get() = when (code) {
            SINOPEC -> R.drawable.icon_type_sinopec
            CNPC -> R.drawable.icon_type_cnpc
            SINOIOV -> R.drawable.icon_type_sinoiov
            SHELL -> R.drawable.icon_type_shell
            else -> R.drawable.icon_card3
        }

    /**
     * Returning 0 means the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents() = 0

    /**
     * Changing the order of these writes without changing Creator makes fields come back in the
     * wrong slots.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(areaCode)
        dest.writeString(areaName)
        dest.writeString(code)
        dest.writeString(name)
        dest.writeString(uuid)
        dest.writeString(applyNotice)
        dest.writeString(rebateTip)
        dest.writeInt(if (isApplyable) 1 else 0)
        dest.writeString(unApplyableReason)
        dest.writeString(image)
        dest.writeInt(if (isDefault) 1 else 0)
        dest.writeInt(if (needData) 1 else 0)
        dest.writeString(needDataTip)
    }
}
