/*
 * Holds a Parcelable truck certificate whose JSON conversion goes through a companion adapter
 * object. Its fromJson takes a TruckCertificateRecord, read by that record's generated adapter,
 * and builds the bean, while toJson turns a bean back into a record. The record keeps the wire
 * field names, and the bean derives a full image URL and an upload flag from img.
 */
package com.cyrivel.lmps.driver.bean

import android.os.Parcelable
import android.text.TextUtils
import com.cyrivel.lmps.driver.LMApplication
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.ToJson
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TruckCertificate(
    val code: String,
    val name: String,
    val exampleImgUrl: String,
    var img: String?,
    val isChangeAble: Boolean,
    val isSupplement: Boolean?
) : Parcelable {

    /**
     * A null img gives an empty string, and otherwise the image host and img are joined by a
     * slash.
     */
    val imageUrl: String
        get() = if (img != null) LMApplication.imageHost + "/" + img else ""

    /**
     * An empty img counts as not uploaded, just as null does.
     */
    val isImageUploaded: Boolean
        get() = !TextUtils.isEmpty(img)

    companion object {
        @JsonClass(generateAdapter = true)
        class TruckCertificateRecord constructor(
            val tc_code: String? = null,
            val ct_code: String? = null,
            val ct_name: String,
            val ct_bg_image: String,
            val tc_img: String?,
            val allow_modify: Boolean?, //引用类型 boolean类型可能不存在,防止null值异常
            val ct_is_supplement: Boolean?
        )

        // Moshi uses the @FromJson and @ToJson methods of this object when it is added as an
        // adapter.
        val TRUCKCERTIFICATE_ADAPTER = object : Any() {

            @FromJson
            private fun fromJson(record: TruckCertificateRecord): TruckCertificate {
                // ct_code wins over tc_code, and if both are null, parsing fails instead of
                // building a certificate without a code.
                val code = record.ct_code ?: record.tc_code
                ?: throw JsonDataException("TruckCertificate code is null")
                // A missing allow_modify is read as not changeable, while isSupplement keeps its
                // null.
                return TruckCertificate(
                    code,
                    record.ct_name,
                    record.ct_bg_image,
                    record.tc_img,
                    record.allow_modify ?: false,
                    record.ct_is_supplement
                )
            }

            @ToJson
            private fun toJson(bean: TruckCertificate) = TruckCertificateRecord(
                bean.code,
                bean.code,
                bean.name,
                bean.exampleImgUrl,
                bean.img,
                bean.isChangeAble,
                bean.isSupplement
            )
        }
    }
}
