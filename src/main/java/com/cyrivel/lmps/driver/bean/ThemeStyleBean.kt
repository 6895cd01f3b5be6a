/*
 * Carries four required theme strings read by Moshi from snake_case keys, and can be passed
 * through a Parcel.
 */
package com.cyrivel.lmps.driver.bean

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
class ThemeStyleBean(
        @Json(name = "product_icon_white_small") val productIconWhiteSmall: String,
        @Json(name = "product_icon_gray_large") val productIconGrayLarge: String,
        @Json(name = "color_primary") val colorPrimary: String,
        @Json(name = "color_action") val colorAction: String
) : Parcelable
