/*
 * Carries two integer amounts read from the below and fee keys, and can be passed through a
 * Parcel.
 */
package com.cyrivel.lmps.driver.bean

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.text.DecimalFormat
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ServiceCharge(
    @Json(name = "below")
    val minFreeAmount: Int,
    @Json(name = "fee")
    val charge: Int  // 分
) : Parcelable {
    /**
     * Divides charge by 100 and formats it with at most two decimals, dropping trailing zeros: 150
     * gives "1.5", 200 gives "2" and 199 gives "1.99". The decimal separator follows the default
     * locale.
     */
    val chargeStr: String
        get() {
            val d = charge.toDouble() / 100
            val df = DecimalFormat("#.##")
            return df.format(d)
        }
}
