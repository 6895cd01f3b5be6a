/*
 * Reads and writes Agreements as an object with the keys title and url, both required. fromJson
 * fills two locals while it scans the keys in any order, and it constructs Agreements only after
 * endObject. toJson writes title and then url.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Agreements 的 JSON 适配器
 */
class AgreementsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Agreements>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("title", "url")

    /**
     * A single non-null String adapter serves both fields.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    override fun fromJson(reader: JsonReader): Agreements {
        var title: String? = null
        var url: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped, and for a repeated key the last value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A null value throws at its key. A missing key throws after the loop, and title
                // is checked before url.
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "title", "title", reader
                )
                1 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "url", "url", reader
                )
            }
        }
        reader.endObject()
        return Agreements(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            url = url ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Agreements?) {
        // A null value throws instead of producing JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Agreements)"
}
