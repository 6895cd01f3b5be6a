/*
 * Reads and writes a TotalEvaluation as a JSON object of nine integer members, matching each JSON
 * key to a constructor parameter. fromJson walks the object once and routes each recognized key,
 * by its index in options, into a nullable local. It discards unknown keys together with their
 * values, and only after endObject does it check that every local was filled and call the
 * constructor. toJson writes the same nine keys in the same order, so a written object reads back
 * into an equal instance.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TotalEvaluationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TotalEvaluation>() {
    /**
     * The index order here, 0 for dre_valid_delivery_num through 8 for dre_score, is what the when
     * in fromJson matches on. Adding a key means appending it here and adding a branch with the
     * new index, plus a local and a constructor argument.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dre_valid_delivery_num",
            "dre_level_good_count", "dre_level_middle_count", "dre_level_poor_count",
            "dre_punctuality_star", "dre_attitude_star", "dre_maintained_star", "dre_standard_star",
            "dre_score")

    /**
     * A single Int adapter is shared by all nine members. It is created once per adapter instance,
     * not once per call.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "orderSum")

    override fun toString(): String = "GeneratedJsonAdapter(TotalEvaluation)"

    override fun fromJson(reader: JsonReader): TotalEvaluation {
        // Each local stays null until its key is read, so a null later means the key never
        // appeared, not that its value was zero.
        var orderSum: Int? = null
        var goodSum: Int? = null
        var commonSum: Int? = null
        var badSum: Int? = null
        var deliverySpeedGrade: Int? = null
        var serviceAttitudeGrade: Int? = null
        var truckStateGrade: Int? = null
        var certStandardGrade: Int? = null
        var totalScore: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key, such as two dre_score entries, keeps only the last value read.
                0 -> orderSum = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("orderSum", "dre_valid_delivery_num", reader)
                1 -> goodSum = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("goodSum", "dre_level_good_count", reader)
                2 -> commonSum = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("commonSum", "dre_level_middle_count", reader)
                3 -> badSum = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("badSum", "dre_level_poor_count", reader)
                4 -> deliverySpeedGrade = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("deliverySpeedGrade", "dre_punctuality_star",
                                reader)
                5 -> serviceAttitudeGrade = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("serviceAttitudeGrade", "dre_attitude_star",
                                reader)
                6 -> truckStateGrade = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("truckStateGrade", "dre_maintained_star", reader)
                7 -> certStandardGrade = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("certStandardGrade", "dre_standard_star", reader)
                8 -> totalScore = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("totalScore", "dre_score", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed: skipName alone would leave the unknown member's
                    // value, possibly a nested object or array, as the next token.
                    reader.skipValue()
                }
            }
        }
        // endObject runs before the missing-key checks, so an absent key is reported only after
        // the whole object has been consumed.
        reader.endObject()
        // Arguments are passed by position in declaration order, so they must stay aligned with
        // TotalEvaluation's constructor. When several keys are absent, the first in this order is
        // the one reported, e.g. dre_level_good_count before dre_score.
        return TotalEvaluation(
                orderSum ?: throw Util.missingProperty("orderSum", "dre_valid_delivery_num",
                        reader),
                goodSum ?: throw Util.missingProperty("goodSum", "dre_level_good_count", reader),
                commonSum ?: throw Util.missingProperty("commonSum", "dre_level_middle_count",
                        reader),
                badSum ?: throw Util.missingProperty("badSum", "dre_level_poor_count", reader),
                deliverySpeedGrade ?: throw Util.missingProperty("deliverySpeedGrade",
                        "dre_punctuality_star", reader),
                serviceAttitudeGrade ?: throw Util.missingProperty("serviceAttitudeGrade",
                        "dre_attitude_star", reader),
                truckStateGrade ?: throw Util.missingProperty("truckStateGrade",
                        "dre_maintained_star", reader),
                certStandardGrade ?: throw Util.missingProperty("certStandardGrade",
                        "dre_standard_star", reader),
                totalScore ?: throw Util.missingProperty("totalScore", "dre_score", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: TotalEvaluation?) {
        if (value == null) {
            // Null is rejected outright. Writing JSON null for an absent evaluation is left to a
            // nullSafe() wrapper around this adapter.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Values are written straight from the nine constructor properties. Nothing checks their
        // range, so negative or out-of-scale grades pass through unchanged.
        writer.beginObject()
        writer.name("dre_valid_delivery_num")
        intAdapter.toJson(writer, value.orderSum)
        writer.name("dre_level_good_count")
        intAdapter.toJson(writer, value.goodSum)
        writer.name("dre_level_middle_count")
        intAdapter.toJson(writer, value.commonSum)
        writer.name("dre_level_poor_count")
        intAdapter.toJson(writer, value.badSum)
        writer.name("dre_punctuality_star")
        intAdapter.toJson(writer, value.deliverySpeedGrade)
        writer.name("dre_attitude_star")
        intAdapter.toJson(writer, value.serviceAttitudeGrade)
        writer.name("dre_maintained_star")
        intAdapter.toJson(writer, value.truckStateGrade)
        writer.name("dre_standard_star")
        intAdapter.toJson(writer, value.certStandardGrade)
        writer.name("dre_score")
        intAdapter.toJson(writer, value.totalScore)
        writer.endObject()
    }
}
