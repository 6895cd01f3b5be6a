/*
 * Carries a user's name, ID card number and certificates under JSON keys u_name, du_card_no and
 * certificate; every property defaults to null, and the class is Parcelable.
 */
package com.cyrivel.lmps.driver.bean

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class AuthUserInfo(@Json(name = "u_name") var name: String? = null,
                        @Json(name = "du_card_no") var IDCardNo: String? = null,
                        @Json(name = "certificate") var userCertificates: List<UserCertificate>? = null) : Parcelable
