/*
 * Converts TruckLength to and from a JSON object with tl_code and tl_name, reading both through
 * one String adapter. It constructs TruckLength only once the whole object has been consumed. Both
 * fields are required, and an absent key and a JSON null each raise an error, with different
 * messages.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * GENERATED CODE - DO NOT MODIFY BY HAND
 */
class TruckLengthJsonAdapter(moshi: Moshi) : JsonAdapter<TruckLength>() {
    private val options: JsonReader.Options = JsonReader.Options.of("tl_code",
        "tl_name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "code")

    override fun toString(): String =
        buildString(28) {
            append("GeneratedJsonAdapter(").append("TruckLength").append(')')
        }

    override fun fromJson(reader: JsonReader): TruckLength = reader.run {
        var code: String? = null
        var name: String? = null
        beginObject()
        while (hasNext()) {
            // Keys outside options return -1 and are skipped together with their values, so extra
            // fields are tolerated; a repeated key keeps its last value.
            when (selectName(options)) {
                0 -> code = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("code",
                    "tl_code", this)
                1 -> name = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("name",
                    "tl_name", this)
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        return TruckLength(
            code = code ?: throw Util.missingProperty("code", "tl_code", this),
            name = name ?: throw Util.missingProperty("name", "tl_name", this)
        )
    }

    /**
     * Emits tl_code then tl_name; a null TruckLength throws instead of writing JSON null.
     */
    override open fun toJson(writer: JsonWriter, value: TruckLength?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("tl_code")
            stringAdapter.toJson(this, value.code)
            name("tl_name")
            stringAdapter.toJson(this, value.name)
            endObject()
        }
    }
}
