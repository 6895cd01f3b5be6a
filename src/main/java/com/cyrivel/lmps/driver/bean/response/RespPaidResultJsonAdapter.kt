/*
 * Maps RespPaidResult to a JSON object holding one Boolean under "is_paid", and back, using
 * Moshi's adapter for the primitive Boolean type. Parsing accepts keys in any order, ignores
 * unknown ones, and throws if "is_paid" is absent. Serialization writes exactly that one key.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * @see RespPaidResult
 */
class RespPaidResultJsonAdapter(moshi: Moshi) : JsonAdapter<RespPaidResult>() {
    private val options: Options = Options.of("is_paid")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isPaid")

    override fun fromJson(reader: JsonReader): RespPaidResult {
        // Held as a nullable Boolean so that an absent key can be told apart from false; for
        // example, {"other":1} leaves it null and leads to the missing-property error.
        var isPaid: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> isPaid = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPaid",
                        "is_paid", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject must run before the result is built, so that the reader is left past the
        // closing brace for the caller.
        reader.endObject()
        return RespPaidResult(
                isPaid ?: throw Util.missingProperty("isPaid", "is_paid", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RespPaidResult?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("is_paid")
        booleanAdapter.toJson(writer, value.isPaid)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RespPaidResult)"
    }
}
