/*
 * Holds evaluation counts and raw grades read from JSON, and derives display star values by
 * dividing each raw integer by 20, so a raw 100 maps to 5.0.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.text.DecimalFormat

/**
 * The computed getters below are not constructor parameters, so TotalEvaluationJsonAdapter neither
 * reads nor writes them.
 */
@JsonClass(generateAdapter = true)
data class TotalEvaluation(
    @Json(name = "dre_valid_delivery_num") val orderSum: Int,
    @Json(name = "dre_level_good_count") val goodSum: Int,
    @Json(name = "dre_level_middle_count") val commonSum: Int,
    @Json(name = "dre_level_poor_count") val badSum: Int,
    @Json(name = "dre_punctuality_star") val deliverySpeedGrade: Int,
    @Json(name = "dre_attitude_star") val serviceAttitudeGrade: Int,
    @Json(name = "dre_maintained_star") val truckStateGrade: Int,
    @Json(name = "dre_standard_star") val certStandardGrade: Int,
    @Json(name = "dre_score") val totalScore: Int
) {
    /**
     * The Int is converted before dividing, so fractions survive: a totalScore of 87 gives 4.35.
     */
    val scoreValue: Float
        get() = totalScore.toFloat() / 20

    val truckStateStar: Float
        get() = truckStateGrade.toFloat() / 20

    val deliverySpeedStar: Float
        get() = deliverySpeedGrade.toFloat() / 20

    val serviceAttitudeStar: Float
        get() = serviceAttitudeGrade.toFloat() / 20

    val certStandardStar: Float
        get() = certStandardGrade.toFloat() / 20

    /**
     * Formats with one decimal digit using the default locale's separator. A grade of 70 gives 3.5
     * and prints "3.5", or "3,5" where a comma is the decimal mark. Each call builds a new
     * DecimalFormat.
     */
    val truckStateStarStr: String
        get() = DecimalFormat("0.0").format(truckStateStar.toDouble())

    val deliverySpeedStarStr: String
        get() = DecimalFormat("0.0").format(deliverySpeedStar.toDouble())

    val serviceAttitudeStarStr: String
        get() = DecimalFormat("0.0").format(serviceAttitudeStar.toDouble())

    val certStandardStarStr: String
        get() = DecimalFormat("0.0").format(certStandardStar.toDouble())
}
