/*
 * Describes one certificate type with its example image and the user's uploaded image path, and
 * can be passed between Android components as a Parcelable. JSON goes through
 * UserCertificateRecord. Once added to a Moshi builder, the companion's adapter object converts
 * each certificate to a record for writing and each record back to a certificate for reading.
 */
package com.cyrivel.lmps.driver.bean

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.ToJson
import com.cyrivel.lmps.driver.LMApplication

data class UserCertificate(val code : String ,
                           val name : String ,
                           val exampleImgUrl : String ,
                           var img : String? ,
                           var isChangeAble : Boolean = false
                           ) : Parcelable {//证件类型
    
    /**
     * Joins the path onto LMApplication.imageHost, so img "a/b.jpg" gives "<imageHost>/a/b.jpg";
     * with no img the result is an empty string, not null.
     */
    val imageUrl : String get() = if(img != null) "${LMApplication.imageHost}/$img" else ""
    
    val isImageUploaded : Boolean get() = !TextUtils.isEmpty(img)
    
    override fun describeContents() : Int { return 0 }
    
    /**
     * The write order here must match the read order in CREATOR.createFromParcel; the Boolean
     * travels as 1 or 0.
     */
    override fun writeToParcel(dest : Parcel , flags : Int) {
        dest.writeString(code)
        dest.writeString(name)
        dest.writeString(exampleImgUrl)
        dest.writeString(img)
        dest.writeInt(if (isChangeAble) 1 else 0)
    }
    
    companion object {
        
        @JsonClass(generateAdapter = true)
        class UserCertificateRecord(
                val dc_code: String? = null,
                val ct_code: String? = null,
                val ct_name: String ,
                val ct_bg_image: String ,
                val dc_img: String? ,
                val allow_modify: Boolean
        )
    
        val USERCERTIFICATE_ADAPTER = object {
            @ToJson
            private fun toJson(bean: UserCertificate) : UserCertificateRecord {
                // The code is sent under both dc_code and ct_code.
                return UserCertificateRecord(
                        bean.code,bean.code,bean.name ,
                        bean.exampleImgUrl ,bean.img ,bean.isChangeAble
                )
            }
        
            @FromJson
            private fun fromJson(record: UserCertificateRecord) : UserCertificate {
                // ct_code takes precedence: ct_code "A" with dc_code "B" yields "A", dc_code "B"
                // alone yields "B", and neither fails with JsonDataException.
                return UserCertificate(record.ct_code ?: record.dc_code ?: throw JsonDataException("UserCertificate code is null")
                        , record.ct_name
                        , record.ct_bg_image
                        , record.dc_img
                        , record.allow_modify)
            }
        }
        
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserCertificate> {
            override fun createFromParcel(parcel : Parcel) : UserCertificate {
                // The first three strings were written from non-null properties, so the !!
                // assertions hold for parcels made by writeToParcel.
                return UserCertificate(parcel.readString()!!
                        , parcel.readString()!!
                        , parcel.readString()!!
                        , parcel.readString()
                        , parcel.readInt() != 0)
            }
            
            override fun newArray(size : Int) : Array<out UserCertificate?> { return arrayOfNulls(size) }
        }
    }
}
