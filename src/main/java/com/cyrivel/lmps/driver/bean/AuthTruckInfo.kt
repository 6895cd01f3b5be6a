/*
 * Holds a truck's authentication data, decoded from JSON by a Moshi-generated adapter and passed
 * between Android components as a Parcelable. The owner fields decide which certificates certList
 * exposes, and initOwnerType folds unknown owner types into personal. The setters copy codes and
 * names from the chosen type, length and colour objects. writeToParcel and
 * Creator.createFromParcel must handle fields in the same order, and each nullable primitive and
 * the certificate list is preceded by a 1/0 presence flag.
 */
package com.cyrivel.lmps.driver.bean

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthTruckInfo(
        @Json(name = "t_sid") var truckId: Long? = null,
        @Json(name = "t_front_plate") var plateNumber: String? = null,
        @Json(name = "t_own_type") var ownerType: Int? = null,
        @Json(name = "t_own_is_agreement") var isOwnerDataSame: Boolean? = null,
        @Json(name = "t_owner_name") var ownerName: String? = null,
        @Json(name = "t_owner_card_no") var ownerIDCardNo: String? = null,
        @Json(name = "t_company_name") var companyName: String? = null,
        @Json(name = "t_company_tax_number") var companyTaxNo: String? = null,
        @Json(name = "t_type_code") var typeCode: String? = null,
        @Json(name = "t_type") var typeName: String? = null,
        @Json(name = "t_length_code") var lengthCode: String? = null,
        @Json(name = "t_length_name") var lengthName: String? = null,
        @Json(name = "t_color_code") var colorCode: String? = null,
        @Json(name = "t_color_name") var colorName: String? = null,
        @Json(name = "t_color_rgb") var colorValue: String? = null,

        /**
         * 车辆证件图片
         */
        @Json(name = "certificate") var truckCertificates: List<TruckCertificate>? = null
) : Parcelable {

    /**
     * Supplement certificates are dropped unless the owner is not a company and isOwnerDataSame is
     * explicitly false. A null isOwnerDataSame counts as matching, so ownerType 1 with a null flag
     * still filters. A null list stays null.
     */
    val certList: List<TruckCertificate>?
        get() = if (isCompanyOwner || isOwnerDataSame != false) {
            truckCertificates?.filter { it.isSupplement != true }
        } else {
            truckCertificates
        }

    /**
     * True only for ownerType 2; null or any other value gives false.
     */
    val isCompanyOwner: Boolean
        get() = ownerType != null && ownerType == TYPE_COMPANY

    /**
     * Any value other than TYPE_COMPANY, including null, 0 or 3, becomes TYPE_PERSONAL, so
     * afterwards ownerType is always 1 or 2.
     */
    fun initOwnerType() {
        ownerType?.let {
            if (it != TYPE_COMPANY) {
                ownerType = TYPE_PERSONAL
            }
        } ?: run {
            ownerType = TYPE_PERSONAL
        }
    }

    /**
     * Puts a space before the length name, so "X" and "Y" give "X Y". With no type name the result
     * starts with that space, and with neither name it is empty.
     */
    val typeAndLength: String get() {
        val str = StringBuffer("")

        if (!TextUtils.isEmpty(typeName)) {
            str.append(typeName)
        }
        if (!TextUtils.isEmpty(lengthName)) {
            str.append(" ")
            str.append(lengthName)
        }

        return str.toString()
    }

    /**
     * A null argument leaves its existing code and name unchanged, so type or length can be
     * updated alone.
     */
    fun setTypeAndLength(truckType: TruckType?, truckLength: TruckLength?) {
        truckType?.let {
            typeCode = it.code
            typeName = it.name
        }
        truckLength?.let {
            lengthCode = it.code
            lengthName = it.name
        }
    }

    /**
     * Code, name and RGB value are copied together so all three come from one colour; null keeps
     * the current colour.
     */
    fun setColor(truckColor: TruckColor?) {
        truckColor?.let {
            colorCode = it.code
            colorName = it.name
            colorValue = it.value
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcel has no null for Int, Long or Boolean, so each of these is written as 1 plus its
     * value, or as a lone 0 when null. Strings carry their own null marker, and booleans become
     * 1/0 ints.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        truckId?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(plateNumber)
        ownerType?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        isOwnerDataSame?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(ownerName)
        parcel.writeString(ownerIDCardNo)
        parcel.writeString(companyName)
        parcel.writeString(companyTaxNo)
        parcel.writeString(typeCode)
        parcel.writeString(typeName)
        parcel.writeString(lengthCode)
        parcel.writeString(lengthName)
        parcel.writeString(colorCode)
        parcel.writeString(colorName)
        parcel.writeString(colorValue)
        // The layout is flag, element count, then each certificate; the Creator needs the count to
        // know how many to read back.
        truckCertificates?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (c in it) {
                parcel.writeParcelable(c, 0)
            }
        } ?: parcel.writeInt(0)
    }

    /**
     * Reads values strictly in the order writeToParcel wrote them; reordering either side shifts
     * every later field.
     */
    class Creator : Parcelable.Creator<AuthTruckInfo> {

        override fun createFromParcel(source: Parcel): AuthTruckInfo {
            return AuthTruckInfo(
                    truckId = if (source.readInt() != 0) source.readLong() else null,
                    plateNumber = source.readString(),
                    ownerType = if (source.readInt() != 0) source.readInt() else null,
                    isOwnerDataSame = if (source.readInt() != 0) source.readInt() != 0 else null,
                    ownerName = source.readString(),
                    ownerIDCardNo = source.readString(),
                    companyName = source.readString(),
                    companyTaxNo = source.readString(),
                    typeCode = source.readString(),
                    typeName = source.readString(),
                    lengthCode = source.readString(),
                    lengthName = source.readString(),
                    colorCode = source.readString(),
                    colorName = source.readString(),
                    colorValue = source.readString(),
                    truckCertificates = if (source.readInt() != 0) {
                        // element count followed by the certificates themselves
                        var count = source.readInt()
                        // The count sizes the list up front. A count of zero yields an empty
                        // non-null list, unlike the null that a lone 0 flag produces.
                        val list = ArrayList<TruckCertificate>(count)
                        // Reads exactly the number of certificates that was written.
                        while (count != 0) {
                            // The TruckCertificate class loader lets the parcel resolve that
                            // class; a null element throws here because of the non-null assertion.
                            list.add(source.readParcelable(TruckCertificate::class.java.classLoader)!!)
                            count--
                        }
                        list
                    } else null
            )
        }

        /**
         * Parcelable.Creator needs this to build arrays of this type; every entry starts as null.
         */
        override fun newArray(size: Int): Array<AuthTruckInfo?> {
            return arrayOfNulls(size)
        }

    }

    companion object {

        /**
         * 车辆所有人类型：个人
         */
        const val TYPE_PERSONAL = 1

        /**
         * 车辆所有人类型：企业
         */
        const val TYPE_COMPANY = 2

        /**
         * JvmField exposes CREATOR as a plain static field, which is where Android's Parcelable
         * machinery looks it up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AuthTruckInfo> = Creator()
    }
}
