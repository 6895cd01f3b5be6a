/*
 * Moshi JSON adapter for DriverEvaluation. dre_delivery_num is optional and may be null, while
 * dre_score must be present and non-null or fromJson throws. Unknown keys are skipped, and toJson
 * always writes both keys in the same order.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DriverEvaluationJsonAdapter(moshi: Moshi) : JsonAdapter<DriverEvaluation>() {

    private val options = JsonReader.Options.of("dre_delivery_num", "dre_score")

    /**
     * javaObjectType asks Moshi for the boxed Integer adapter, which accepts JSON null.
     * Int::class.java would give the primitive int adapter, which does not.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi
            .adapter(Int::class.javaObjectType, emptySet(), "orderTotal")

    /**
     * The primitive adapter suits score, which must never be null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi
            .adapter(Int::class.java, emptySet(), "score")

    override fun toString(): String = "GeneratedJsonAdapter(DriverEvaluation)"

    override fun fromJson(reader: JsonReader): DriverEvaluation? {
        var orderTotal: Int? = null
        var score: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> orderTotal = nullableIntAdapter.fromJson(reader)
                // A JSON null for dre_score throws here, while the same null for dre_delivery_num
                // is accepted.
                1 -> score = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("score", "dre_score", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // score can only be null here if the key never appeared, because an explicit null would
        // already have thrown above.
        if (score == null) {
            throw Util.missingProperty("score", "dre_score", reader)
        }
        return DriverEvaluation(
                orderTotal = orderTotal,
                score = score)
    }

    override fun toJson(writer: JsonWriter, value: DriverEvaluation?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dre_delivery_num")
        // A null orderTotal is passed to the nullable adapter, and the writer's serializeNulls
        // setting decides whether its key is emitted.
        nullableIntAdapter.toJson(writer, value.orderTotal)
        writer.name("dre_score")
        intAdapter.toJson(writer, value.score)
        writer.endObject()
    }
}
