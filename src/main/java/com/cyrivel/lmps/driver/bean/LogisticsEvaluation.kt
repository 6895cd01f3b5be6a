/*
 * Holds a logistics company's evaluation counts and grades as read from JSON, and turns each
 * grade, out of 100, into stars by dividing by 20, with a one-decimal string for display. It
 * implements Parcelable by hand: writeToParcel and CREATOR must handle the same eleven values in
 * the same order, validOrderSum first and then the ten nullable fields, each behind a presence
 * flag.
 */
package com.cyrivel.lmps.driver.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.text.DecimalFormat

/**
 * A logistics company's evaluation summary. Only lce_valid_delivery_num is required.
 */
@JsonClass(generateAdapter = true)
data class LogisticsEvaluation(
    @Json(name = "lce_valid_delivery_num") val validOrderSum: Int,
    @Json(name = "lce_delivery_num") val orderSum: Int?,
    @Json(name = "lce_invalid_delivery_num") val invalidOrderSum: Int?,
    @Json(name = "lce_score") val score: Int?,
    @Json(name = "lce_level_good_count") val goodSum: Int?,
    @Json(name = "lce_level_middle_count") val commonSum: Int?,
    @Json(name = "lce_level_poor_count") val badSum: Int?,
    @Json(name = "lce_punctuality_star") val loadSpeedGrade: Int?,
    @Json(name = "lce_attitude_star") val serviceAttitudeGrade: Int?,
    @Json(name = "lce_maintained_star") val siteStateGrade: Int?,
    @Json(name = "lce_standard_star") val operateStandardGrade: Int?
) : Parcelable {

    // The score is out of 100, as in TotalEvaluation: 90 gives 4.5 stars, a null score none.
    val scoreStar: Float
        get() = (score ?: 0).toFloat() / 20

    /**
     * One decimal: 90 gives "4.5", and a null score gives "0.0".
     */
    val scoreStarStr: String
        get() = DecimalFormat("0.0").format(scoreStar.toDouble())

    // The four grades are on the same scale as the score.
    val loadSpeedGradeStar: Float
        get() = (loadSpeedGrade ?: 0).toFloat() / 20

    /**
     * Each grade string uses the same one-decimal format, so a grade of 100 gives "5.0".
     */
    val loadSpeedGradeStarStr: String
        get() = DecimalFormat("0.0").format(loadSpeedGradeStar.toDouble())

    val serviceAttitudeGradeStar: Float
        get() = (serviceAttitudeGrade ?: 0).toFloat() / 20

    val serviceAttitudeGradeStarStr: String
        get() = DecimalFormat("0.0").format(serviceAttitudeGradeStar.toDouble())

    val siteStateGradeStar: Float
        get() = (siteStateGrade ?: 0).toFloat() / 20

    val siteStateGradeStarStr: String
        get() = DecimalFormat("0.0").format(siteStateGradeStar.toDouble())

    val operateStandardGradeStar: Float
        get() = (operateStandardGrade ?: 0).toFloat() / 20

    val operateStandardGradeStarStr: String
        get() = DecimalFormat("0.0").format(operateStandardGradeStar.toDouble())

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    /**
     * Each nullable value is preceded by a 1/0 presence flag; createFromParcel reads in this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // validOrderSum is not nullable, so it is written bare, with no presence flag.
        dest.writeInt(validOrderSum)
        // This order is the constructor order after validOrderSum; CREATOR passes values[0] to
        // values[9] back in the same order, so both must change together.
        for (value in arrayOf(orderSum, invalidOrderSum, score, goodSum, commonSum, badSum, loadSpeedGrade,
                serviceAttitudeGrade, siteStateGrade, operateStandardGrade)) {
            if (value != null) {
                // For example, a score of 90 writes 1 then 90, and a null badSum writes only 0.
                dest.writeInt(1)
                dest.writeInt(value)
            } else {
                dest.writeInt(0)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LogisticsEvaluation> = object : Parcelable.Creator<LogisticsEvaluation> {
            override fun createFromParcel(source: Parcel): LogisticsEvaluation {
                val validOrderSum = source.readInt()
                // Array's initializer runs for index 0 to 9 in turn, so each flag is read just
                // before its value; a 0 flag reads nothing more and gives null.
                val values = Array(10) { if (source.readInt() != 0) source.readInt() else null }
                return LogisticsEvaluation(validOrderSum, values[0], values[1], values[2], values[3], values[4],
                        values[5], values[6], values[7], values[8], values[9])
            }

            override fun newArray(size: Int): Array<LogisticsEvaluation?> = arrayOfNulls(size)
        }
    }
}
