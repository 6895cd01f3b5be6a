/*
 * Carries an optional skip flag, user details, truck details and two codes, readable from JSON via
 * Moshi and passable between Android components as a Parcelable. writeToParcel and CREATOR must
 * handle the same fields in the same order. Each nullable Boolean or object is preceded by an int
 * flag, 1 when present and 0 when null, and the two strings come last.
 */
package com.cyrivel.lmps.driver.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AuthInfo(
        /**
         * 跳过填写运货人和车辆信息
         */
        @Json(name = "skip_write_apply_info")
        var isSkipWriteInfo: Boolean?,
        /**
         * 运货人基本信息
         */
        @Json(name = "user")
        var userInfo: AuthUserInfo?,
        /**
         * 车辆基本信息
         */
        @Json(name = "truck")
        var truckInfo: AuthTruckInfo?,
        /**
         * 挂靠企业
         */
        @Json(name = "gc_prov_code")
        val gcProvCode: String?,
        /**
         * 企业类型
         */
        @Json(name = "gct_type_code")
        val gcTypeCode: String?
) : Parcelable {

    /**
     * Creates an instance with every field null.
     */
    constructor() : this(null, null, null, null, null)

    constructor(authUserInfo: AuthUserInfo) : this(null, authUserInfo, null, null, null)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A present Boolean takes two ints, flag 1 then 1 or 0 for true or false. A null takes
        // only the single flag 0.
        if (isSkipWriteInfo != null) {
            dest.writeInt(1)
            dest.writeInt(if (isSkipWriteInfo!!) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        if (userInfo != null) {
            dest.writeInt(1)
            // The user info goes through writeParcelable, while the truck info is written inline
            // and read back through AuthTruckInfo.CREATOR. The reader must mirror each of these
            // choices.
            dest.writeParcelable(userInfo, 0)
        } else {
            dest.writeInt(0)
        }
        if (truckInfo != null) {
            dest.writeInt(1)
            truckInfo!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(gcProvCode)
        dest.writeString(gcTypeCode)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthInfo> = object : Parcelable.Creator<AuthInfo> {
            override fun createFromParcel(source: Parcel) =
                    AuthInfo(
                            if (source.readInt() != 0) source.readInt() != 0 else null,
                            if (source.readInt() != 0) source.readParcelable(AuthUserInfo::class.java.classLoader) else null,
                            if (source.readInt() != 0) AuthTruckInfo.CREATOR.createFromParcel(source) else null,
                            source.readString(),
                            source.readString())

            override fun newArray(size: Int): Array<AuthInfo?> = arrayOfNulls(size)
        }
    }
}
