/*
 * Reads and writes ReissueETCCardPayInfo as a two-key JSON object for Moshi. fromJson collects
 * o_uuid and o_amount into nullable locals while it scans the entries, ignores unknown keys, and
 * requires both values once the object ends. toJson emits the two keys in the same order, using
 * the string and int adapters created along with this adapter.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReissueETCCardPayInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ReissueETCCardPayInfo>() {

    private val options = JsonReader.Options.of("o_uuid", "o_amount")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uuid")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "amount")

    override fun toString(): String {
        return "GeneratedJsonAdapter(ReissueETCCardPayInfo)"
    }

    override fun fromJson(reader: JsonReader): ReissueETCCardPayInfo {
        reader.beginObject()

        var uuid: String? = null
        var amount: Int? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A value that is present but null fails at once with unexpectedNull, and a
                // repeated key keeps its last value.
                0 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "o_uuid", reader)
                1 -> amount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "o_amount", reader)
            }
        }
        reader.endObject()
        // The arguments are positional, so they must follow the constructor order of uuid and then
        // amount. An absent key raises missingProperty.
        return ReissueETCCardPayInfo(uuid
                ?: throw Util.missingProperty("uuid", "o_uuid", reader),
                amount ?: throw Util.missingProperty("amount", "o_amount", reader))
    }

    override fun toJson(writer: JsonWriter, value: ReissueETCCardPayInfo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("o_uuid")
        stringAdapter.toJson(writer, value.uuid)
        writer.name("o_amount")
        intAdapter.toJson(writer, value.amount)
        writer.endObject()
    }
}
