/*
 * Reads and writes ReportLossTip as a JSON object with one required key, tips. fromJson scans
 * every key, keeps the last tips value it sees, and skips unknown keys together with their values.
 * It builds the object only after the closing brace is consumed.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReportLossTipJsonAdapter(moshi: Moshi) : JsonAdapter<ReportLossTip>() {
    private val options: JsonReader.Options = JsonReader.Options.of("tips")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "tips")

    override fun fromJson(reader: JsonReader): ReportLossTip? {
        var tips: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A tips key with a null value throws immediately, without waiting for the end of
                // the object.
                0 -> tips = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tips",
                        "tips", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent tips key throws missingProperty here; for example, both {} and {"other":1}
        // fail.
        return ReportLossTip(
                tips = tips ?: throw Util.missingProperty("tips", "tips", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ReportLossTip?) {
        // A null value cannot be written unless the adapter is wrapped with nullSafe.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tips")
        stringAdapter.toJson(writer, value.tips)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ReportLossTip)"
    }
}
