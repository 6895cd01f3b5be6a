/*
 * Maps RespTotalEvaluation to a JSON object holding one required key, "evaluate", whose value is
 * handled by Moshi's adapter for TotalEvaluation. The Kotlin property name and the JSON name
 * differ, so the unexpectedNull and missingProperty errors are given both names. fromJson stores
 * the value in a nullable local during the scan and constructs the object only after endObject.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.cyrivel.lmps.driver.bean.TotalEvaluation

class RespTotalEvaluationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RespTotalEvaluation>() {

    private val options: JsonReader.Options = JsonReader.Options.of("evaluate")
    private val totalEvaluationAdapter: JsonAdapter<TotalEvaluation> = moshi.adapter(TotalEvaluation::class.java, setOf(), "totalEvaluation")

    override fun toString() = "GeneratedJsonAdapter(RespTotalEvaluation)"

    override fun fromJson(reader: JsonReader): RespTotalEvaluation {
        var totalEvaluation: TotalEvaluation? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated "evaluate" key replaces the earlier value.
                0 -> totalEvaluation = totalEvaluationAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("totalEvaluation", "evaluate", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return RespTotalEvaluation(
            totalEvaluation = totalEvaluation ?: throw Util.missingProperty("totalEvaluation",
                "evaluate",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RespTotalEvaluation?) {
        value ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Writes the JSON name "evaluate" rather than the property name, so fromJson can read the
        // output back.
        writer.name("evaluate")
        totalEvaluationAdapter.toJson(writer, value.totalEvaluation)
        writer.endObject()
    }
}
