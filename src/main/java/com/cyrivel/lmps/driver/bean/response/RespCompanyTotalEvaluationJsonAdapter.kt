/*
 * Converts between a JSON object with a single "evaluate" key and a RespCompanyTotalEvaluation,
 * using Moshi. Reading hands the evaluate value to a LogisticsEvaluation adapter obtained once at
 * construction and skips all other keys. Writing emits just that key. An explicit null or an
 * absent evaluate key fails with an exception.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import com.cyrivel.lmps.driver.bean.LogisticsEvaluation

class RespCompanyTotalEvaluationJsonAdapter(moshi: Moshi) : JsonAdapter<RespCompanyTotalEvaluation>() {
    private val options: JsonReader.Options = JsonReader.Options.of("evaluate")

    private val logisticsEvaluationAdapter: JsonAdapter<LogisticsEvaluation> = moshi.adapter(LogisticsEvaluation::class.java, emptySet(), "logisticsEvaluation")

    override fun toString(): String = "GeneratedJsonAdapter(RespCompanyTotalEvaluation)"

    override fun fromJson(reader: JsonReader): RespCompanyTotalEvaluation {
        reader.beginObject()
        var logisticsEvaluation: LogisticsEvaluation? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name: skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A null here fails at once, so a null never reaches the missing-property
                    // check below; repeated keys keep the last value.
                    logisticsEvaluation = logisticsEvaluationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logisticsEvaluation", "evaluate", reader)
                }
            }
        }
        reader.endObject()
        // Reaching this with a null local means evaluate was never present in the object, which is
        // reported as a missing property.
        return RespCompanyTotalEvaluation(
                logisticsEvaluation = logisticsEvaluation ?: throw Util.missingProperty("logisticsEvaluation", "evaluate", reader))
    }

    override fun toJson(writer: JsonWriter, value: RespCompanyTotalEvaluation?) {
        if (value == null) {
            // Writing null is refused; wrap this adapter with nullSafe to allow it.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("evaluate")
        logisticsEvaluationAdapter.toJson(writer, value.logisticsEvaluation)
        writer.endObject()
    }
}
