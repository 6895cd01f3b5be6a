/*
 * Reads and writes BankCardSid as a JSON object with a single dbc_sid key, skipping any other keys
 * on input. The id stays nullable while scanning, so an explicit null and a missing key fail with
 * different errors.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BankCardSidJsonAdapter(
        moshi: Moshi
) : JsonAdapter<BankCardSid>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
            "dbc_sid"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(
            Long::class.java,
            emptySet(),
            "id"
    )

    override fun toString(): String = "GeneratedJsonAdapter(BankCardSid)"

    override fun fromJson(reader: JsonReader): BankCardSid {
        reader.beginObject()
        var id: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null for dbc_sid fails here, and the error names both the
                    // property and the JSON key.
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "id",
                            "dbc_sid",
                            reader
                    )
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If no dbc_sid key appeared, id is still null and construction fails with a
        // missing-property error. A repeated key keeps its last value.
        return BankCardSid(
                id = id ?: throw Util.missingProperty("id", "dbc_sid", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: BankCardSid?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dbc_sid")
        longAdapter.toJson(writer, value.id)
        writer.endObject()
    }
}
