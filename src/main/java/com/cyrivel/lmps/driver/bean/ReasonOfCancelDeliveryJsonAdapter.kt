/*
 * Converts JSON objects with keys icr_code and icr_name to ReasonOfCancelDelivery and back,
 * sharing one String adapter for both fields. Both keys are required: a JSON null for either
 * throws at once, and a key still absent at the end of the object throws after endObject. Writing
 * emits both keys in fixed order and rejects a null value instead of writing JSON null.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReasonOfCancelDeliveryJsonAdapter(moshi: Moshi) : JsonAdapter<ReasonOfCancelDelivery>() {

    /**
     * selectName returns the index in this list, so 0 maps to code and 1 to name; reordering the
     * strings means reordering the when branches.
     */
    private val options = JsonReader.Options.of("icr_code", "icr_name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "code")

    override fun fromJson(reader: JsonReader): ReasonOfCancelDelivery {
        var code: String? = null
        var name: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // -1 marks an unrecognized key; skipping both its name and whole value lets
                    // extra fields pass without error.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                        "icr_code", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "icr_name", reader)
            }
        }
        reader.endObject()
        return ReasonOfCancelDelivery(
                code = code ?: throw Util.missingProperty("code", "icr_code", reader),
                name = name ?: throw Util.missingProperty("name", "icr_name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ReasonOfCancelDelivery?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("icr_code")
        stringAdapter.toJson(writer, value.code)

        writer.name("icr_name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ReasonOfCancelDelivery)"
}
