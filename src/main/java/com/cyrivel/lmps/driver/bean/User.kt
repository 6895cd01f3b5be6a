/*
 * Holds a user's profile, which is parsed from JSON by a Moshi-generated adapter and passed
 * between Android components as a Parcelable. Derived properties turn the raw fields into display
 * values: an auth badge drawable, a name-with-account label, a non-null avatar URL, a role string
 * and a completed-auth flag. writeToParcel and CREATOR must handle fields in the same order and
 * with the same presence flags, because a Parcel carries no field names.
 */
package com.cyrivel.lmps.driver.bean

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.cyrivel.lmps.driver.R

/**
 * The generated adapter uses these defaults when a key is absent, so id becomes 0 and account
 * becomes an empty string instead of the read failing.
 */
@JsonClass(generateAdapter = true)
data class User(
    @Json(name = "u_sid") val id: Long = 0L,
    @Json(name = "u_account") val account: String = "",
    @Json(name = "u_name") val name: String? = null,
    @Json(name = "du_card_no") val IDCardNo: String? = null,
    @Json(name = "oa_code") val areaCode: String? = null,
    @Json(name = "oa_name") val areaName: String? = null,
    @Json(name = "du_belong_fleet_id") val miroroId: Long? = null,
    @Json(name = "du_accept_offer") var isAcceptOrder: Boolean? = null,
    @Json(name = "u_invite_code") val inviteCode: String? = null,
    @Json(name = "avatar") var avatar: String? = null,
    @Json(name = "is_bound_wechat") val isBoundWechat: Boolean? = null,
    @Json(name = "auth") val authStatus: AuthStatus? = null,
    @Json(name = "agreement_is_signed") val agreementIsSigned: Boolean? = null

) : Parcelable {
    /**
     * Precedence is miroro, then driver, then real name. A null authStatus or none of the three
     * gives the normal icon.
     */
    val authStatusImgResId: Int
        get() = authStatus?.run {
            when {
                isMiroroAuth -> R.drawable.icon_auth_captain
                isDriverAuth -> R.drawable.icon_auth_driver
                isRealNameAuth -> R.drawable.icon_auth_real_name
                else -> R.drawable.icon_auth_normal
            }
        } ?: R.drawable.icon_auth_normal

    /**
     * Each part is added only when it is non-empty, and null counts as empty. Name A with account
     * 123 gives A(123), no name gives (123), and neither gives an empty string.
     */
    val nameAndPhone: String
        get() {
            val buffer = StringBuffer("")
            if (!TextUtils.isEmpty(name)) {
                buffer.append(name)
            }
            if (!TextUtils.isEmpty(account)) {
                buffer.append("(").append(account).append(")")
            }
            return buffer.toString()

        }

    /**
     * A null avatar yields an empty string, so callers always get a non-null value.
     */
    val portraitUrl: String
        get() = "" + if (avatar != null) "" + avatar else ""

    /**
     * The role is captain only when miroroId is non-null and not 0. A null or 0 value gives
     * driver.
     */
    val role:String
        get() = if(miroroId !=null &&(miroroId == null || miroroId!=0L)) "captain" else {
                "driver"
            }

   

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable non-string field is written as a presence int, 1 or 0, followed by its value
     * only when the flag is 1, and booleans travel as ints. A null miroroId writes just 0, while 5
     * writes 1 then 5. Strings go through writeString, which carries null itself.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeLong(id)
            writeString(account)
            writeString(name)
            writeString(IDCardNo)
            writeString(areaCode)
            writeString(areaName)
            if (miroroId != null) {
                writeInt(1)
                writeLong(miroroId)
            } else {
                writeInt(0)
            }
            if (isAcceptOrder != null) {
                writeInt(1)
                writeInt(if (isAcceptOrder!!) 1 else 0)
            } else {
                writeInt(0)
            }
            writeString(inviteCode)
            writeString(avatar)
            if (isBoundWechat != null) {
                writeInt(1)
                writeInt(if (isBoundWechat!!) 1 else 0)
            } else {
                writeInt(0)
            }
            if (authStatus != null) {
                writeInt(1)
                authStatus.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }
            if (agreementIsSigned != null) {
                writeInt(1)
                writeInt(if (agreementIsSigned!!) 1 else 0)
            } else {
                writeInt(0)
            }
        }
    }

    /**
     * This is true only when authStatus exists and both real-name and driver auth are set; miroro
     * auth plays no part.
     */
    inline val isCompletedAuth: Boolean
        get() = authStatus?.run { isRealNameAuth && isDriverAuth } ?: false

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<User> = object : Parcelable.Creator<User> {
            // Values are read positionally in constructor parameter order, which mirrors the write
            // order. The !! on account relies on writeToParcel always writing the non-null
            // account.
            override fun createFromParcel(parcel: Parcel): User {
                return User(
                     parcel.readLong(),
                     parcel.readString()!!,
                     parcel.readString(),
                     parcel.readString(),
                     parcel.readString(),
                     parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readLong() else null,
                    if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                     parcel.readString(),
                     parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    if (parcel.readInt() != 0) AuthStatus.CREATOR.createFromParcel(parcel) else null,
                    if (parcel.readInt() != 0) parcel.readInt() != 0 else null
                
                )
            }

            // Returns an array of nulls for the framework to fill.
            override fun newArray(size: Int): Array<User?> {
                return arrayOfNulls(size)
            }
        }
    }
}
