/*
 * Converts a LogisticsEvaluation to and from a JSON object whose keys all start with lce_. Reading
 * matches each key by its index in one name list, fills local variables and builds the object once
 * the closing brace is read. Writing emits all eleven keys in a fixed order. Only
 * lce_valid_delivery_num is required; the other ten may be missing or null.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LogisticsEvaluationJsonAdapter(moshi: Moshi) : JsonAdapter<LogisticsEvaluation>() {
    /**
     * The order of these names matters: selectName returns the position in this list, and the when
     * branches in fromJson map each position to a field, so reordering here means renumbering
     * there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("lce_valid_delivery_num", "lce_delivery_num", "lce_invalid_delivery_num", "lce_score", "lce_level_good_count", "lce_level_middle_count", "lce_level_poor_count", "lce_punctuality_star", "lce_attitude_star", "lce_maintained_star", "lce_standard_star")

    /**
     * Used only for the required lce_valid_delivery_num value; the name argument is the property
     * name Moshi reports for this adapter.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "validOrderSum")

    /**
     * The boxed Integer adapter serves all ten optional fields, so a JSON null becomes a Kotlin
     * null instead of an error.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "orderSum")

    override fun toString(): String = "GeneratedJsonAdapter(LogisticsEvaluation)"

    override fun fromJson(reader: JsonReader): LogisticsEvaluation {
        // Every field starts as null so that a key that never appeared can be told apart from one
        // that did; if a key appears twice, the last value wins.
        var validOrderSum: Int? = null
        var orderSum: Int? = null
        var invalidOrderSum: Int? = null
        var score: Int? = null
        var goodSum: Int? = null
        var commonSum: Int? = null
        var badSum: Int? = null
        var loadSpeedGrade: Int? = null
        var serviceAttitudeGrade: Int? = null
        var siteStateGrade: Int? = null
        var operateStandardGrade: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for the required field fails here, naming both the
                // property and its JSON key.
                0 -> validOrderSum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("validOrderSum", "lce_valid_delivery_num", reader)
                1 -> orderSum = nullableIntAdapter.fromJson(reader)
                2 -> invalidOrderSum = nullableIntAdapter.fromJson(reader)
                3 -> score = nullableIntAdapter.fromJson(reader)
                4 -> goodSum = nullableIntAdapter.fromJson(reader)
                5 -> commonSum = nullableIntAdapter.fromJson(reader)
                6 -> badSum = nullableIntAdapter.fromJson(reader)
                7 -> loadSpeedGrade = nullableIntAdapter.fromJson(reader)
                8 -> serviceAttitudeGrade = nullableIntAdapter.fromJson(reader)
                9 -> siteStateGrade = nullableIntAdapter.fromJson(reader)
                10 -> operateStandardGrade = nullableIntAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // If lce_valid_delivery_num never appeared, missingProperty throws here; for example
        // {"lce_valid_delivery_num":5} gives validOrderSum 5 and nulls for the other ten fields.
        return LogisticsEvaluation(validOrderSum ?: throw Util.missingProperty("validOrderSum", "lce_valid_delivery_num", reader), orderSum, invalidOrderSum, score, goodSum, commonSum, badSum, loadSpeedGrade, serviceAttitudeGrade, siteStateGrade, operateStandardGrade)
    }

    override fun toJson(writer: JsonWriter, value: LogisticsEvaluation?) {
        // A null object is rejected outright; callers that need to write null must wrap the
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null optional fields are handed to nullableIntAdapter as null, so whether those keys
        // appear in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("lce_valid_delivery_num")
        intAdapter.toJson(writer, value.validOrderSum)
        writer.name("lce_delivery_num")
        nullableIntAdapter.toJson(writer, value.orderSum)
        writer.name("lce_invalid_delivery_num")
        nullableIntAdapter.toJson(writer, value.invalidOrderSum)
        writer.name("lce_score")
        nullableIntAdapter.toJson(writer, value.score)
        writer.name("lce_level_good_count")
        nullableIntAdapter.toJson(writer, value.goodSum)
        writer.name("lce_level_middle_count")
        nullableIntAdapter.toJson(writer, value.commonSum)
        writer.name("lce_level_poor_count")
        nullableIntAdapter.toJson(writer, value.badSum)
        writer.name("lce_punctuality_star")
        nullableIntAdapter.toJson(writer, value.loadSpeedGrade)
        writer.name("lce_attitude_star")
        nullableIntAdapter.toJson(writer, value.serviceAttitudeGrade)
        writer.name("lce_maintained_star")
        nullableIntAdapter.toJson(writer, value.siteStateGrade)
        writer.name("lce_standard_star")
        nullableIntAdapter.toJson(writer, value.operateStandardGrade)
        writer.endObject()
    }
}
