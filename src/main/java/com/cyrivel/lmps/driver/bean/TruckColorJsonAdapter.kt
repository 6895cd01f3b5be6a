/*
 * Converts TruckColor to and from a JSON object keyed tc_code, tc_name and tc_color, using one
 * shared String adapter for all three fields. fromJson collects each field into a local while
 * walking the object, then builds TruckColor only after endObject. A missing or null field
 * therefore fails the whole read instead of producing a partial object.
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
class TruckColorJsonAdapter(moshi: Moshi) : JsonAdapter<TruckColor>() {
    private val options: JsonReader.Options = JsonReader.Options.of("tc_code",
        "tc_name", "tc_color")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "code")

    override fun toString(): String =
        buildString(26) {
            append("GeneratedJsonAdapter(").append("TruckColor").append(')')
        }

    override fun fromJson(reader: JsonReader): TruckColor = reader.run {
        var code: String? = null
        var name: String? = null
        var value: String? = null
        beginObject()
        while (hasNext()) {
            // selectName returns the index of the matching key in options, or -1 for any other
            // key. A repeated key overwrites the earlier value, and a JSON null throws rather than
            // being stored.
            when (selectName(options)) {
                0 -> code = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("code",
                    "tc_code", this)
                1 -> name = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("name",
                    "tc_name", this)
                2 -> value = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("value_",
                    "tc_color", this)
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // Any local still null here means its key was absent, e.g. {"tc_code":"1","tc_name":"x"}
        // throws for tc_color.
        return TruckColor(
            code = code ?: throw Util.missingProperty("code", "tc_code", this),
            name = name ?: throw Util.missingProperty("name", "tc_name", this),
            value = value ?: throw Util.missingProperty("value_", "tc_color", this)
        )
    }

    /**
     * Writes all three keys in a fixed order; a null TruckColor is rejected rather than written as
     * JSON null.
     */
    override open fun toJson(writer: JsonWriter, value: TruckColor?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("tc_code")
            stringAdapter.toJson(this, value.code)
            name("tc_name")
            stringAdapter.toJson(this, value.name)
            name("tc_color")
            stringAdapter.toJson(this, value.value)
            endObject()
        }
    }
}
