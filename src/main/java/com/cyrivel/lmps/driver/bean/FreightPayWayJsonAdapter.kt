/*
 * Maps a JSON object with the keys key, name and desc onto FreightPayWay and back, using one
 * String adapter taken from Moshi. fromJson accepts the keys in any order and skips any others.
 * After the object closes, it fails if any of the three is absent. toJson always writes all three
 * keys in the same order.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FreightPayWayJsonAdapter(moshi: Moshi) : JsonAdapter<FreightPayWay>() {
    /**
     * The index order (key 0, name 1, desc 2) drives the branches in fromJson; reordering it would
     * swap which variable receives each value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "name", "desc")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet<Annotation>(), "key")

    override fun toString(): String {
        return "GeneratedJsonAdapter(FreightPayWay)"
    }

    override fun fromJson(reader: JsonReader): FreightPayWay {
        reader.beginObject()
        var name: String? = null
        var desc: String? = null
        var key: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for any of the three throws immediately, before the rest of the
                // object is read; a repeated key keeps the last value.
                0 -> key = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "key", "key",
                    reader
                )
                1 -> name = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "name", "name",
                    reader
                )
                2 -> desc = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "desc", "desc",
                    reader
                )
            }
        }
        reader.endObject()
        // Absence is checked in key, name, desc order, so only the first missing key is reported.
        if (key == null) {
            throw Util.missingProperty("key", "key", reader)
        }
        if (name == null) {
            throw Util.missingProperty("name", "name", reader)
        }
        if (desc == null) {
            throw Util.missingProperty("desc", "desc", reader)
        }
        return FreightPayWay(key, name, desc)
    }

    override fun toJson(writer: JsonWriter, value: FreightPayWay?) {
        // Null input throws; wrap the adapter with nullSafe() to accept null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("desc")
        stringAdapter.toJson(writer, value.desc)
        writer.endObject()
    }
}
