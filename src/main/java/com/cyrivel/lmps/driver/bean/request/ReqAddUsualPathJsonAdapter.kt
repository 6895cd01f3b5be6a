/*
 * Reads and writes ReqAddUsualPath as a JSON object with two nullable string keys. fromJson
 * matches names against the options table, stores each value as read, including JSON null, and
 * ignores unknown keys; toJson writes both keys in the same order.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ReqAddUsualPathJsonAdapter(moshi: Moshi) : JsonAdapter<ReqAddUsualPath>() {
    /**
     * Index 0 is the start code and 1 the end code, matching the cases in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("or_code_start", "or_code_end")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "startCode")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ReqAddUsualPath").append(')')
    }

    override fun fromJson(reader: JsonReader): ReqAddUsualPath {
        reader.beginObject()
        var startCode: String? = null
        var endCode: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A missing key and an explicit null both leave the field null, and a repeated key
                // keeps its last value.
                0 -> startCode = this.nullableStringAdapter.fromJson(reader)
                1 -> endCode = this.nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ReqAddUsualPath(
                startCode = startCode,
                endCode = endCode
        )
    }

    /**
     * Only a null ReqAddUsualPath is rejected; null codes go through the nullable adapter.
     */
    override fun toJson(writer: JsonWriter, value: ReqAddUsualPath?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("or_code_start")
        this.nullableStringAdapter.toJson(writer, value.startCode)
        writer.name("or_code_end")
        this.nullableStringAdapter.toJson(writer, value.endCode)
        writer.endObject()
    }
}
