/*
 * Maps a JSON object with a boolean have to RespHaveECards and back. Parsing tracks the flag as a
 * nullable Boolean, so an absent key can be told apart from false.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class RespHaveECardsJsonAdapter(moshi: Moshi) : JsonAdapter<RespHaveECards>() {

    private val options: JsonReader.Options = JsonReader.Options.of("have")

    /**
     * Looked up with the primitive boolean class, since the property is a non-null Boolean.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "have")

    override fun toString(): String = "GeneratedJsonAdapter(RespHaveECards)"

    override fun fromJson(reader: JsonReader): RespHaveECards {
        // Null here means have has not been seen yet; a false value from JSON stays false.
        var have: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    have = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("have",
                            "have", reader)
                }
                -1 -> {
                    // Skipping both name and value leaves the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Example: {} throws missingProperty, while {"have":false} yields have = false.
        return RespHaveECards(
                have = have ?: throw Util.missingProperty("have", "have", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RespHaveECards?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("have")
        booleanAdapter.toJson(writer, value.have)
        writer.endObject()
    }
}
