/*
 * A driver's rating read from JSON, which can also be passed between Android components as a
 * Parcelable. score is a raw integer that the derived properties turn into a star value.
 * writeToParcel and Creator.createFromParcel must use the same field order, with a 0/1 marker int
 * before the optional orderTotal.
 */
package com.cyrivel.lmps.driver.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.text.DecimalFormat

@JsonClass(generateAdapter = true)
data class DriverEvaluation(
        @Json(name = "dre_delivery_num") val orderTotal: Int?,
        @Json(name = "dre_score") val score: Int
) : Parcelable {
        // 分数除以 50 得到星级
        val scoreVal : Float get() = score / 50F
        /**
         * Float division keeps the fraction: score 235 gives scoreVal 4.7 and scoreStr "4.7", and
         * score 0 gives "0.0".
         */
        val scoreStr: String get() = DecimalFormat("0.0").format(scoreVal)

        class Creator : Parcelable.Creator<DriverEvaluation> {
                override fun createFromParcel(p: Parcel): DriverEvaluation {
                        // The first int is the presence marker from writeToParcel. The value int
                        // is read only when the marker is non-zero, which keeps the read position
                        // aligned for score.
                        val orderTotal = if (p.readInt() != 0) p.readInt() else null
                        val score = p.readInt()
                        return DriverEvaluation(orderTotal, score)
                }

                override fun newArray(size: Int): Array<DriverEvaluation?> = arrayOfNulls(size)
        }

        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<DriverEvaluation> = Creator()
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
                // The elvis branch runs only when orderTotal is null, because let returns Unit,
                // not null, when it runs.
                orderTotal?.let {
                        dest.writeInt(1)
                        dest.writeInt(it)
                } ?: dest.writeInt(0)
                dest.writeInt(score)
        }
}
