/*
 * Converts a RespGasStation.Image to and from a JSON object holding a single required url string.
 * fromJson ignores every other key, while toJson writes only url.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RespGasStation_ImageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RespGasStation.Image>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
            "url")

    /**
     * The String adapter yields null for a JSON null, which fromJson turns into an exception.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "url")

    override fun toString(): String = "GeneratedJsonAdapter(" +
            "RespGasStation.Image" +
            ")"

    override fun fromJson(reader: JsonReader): RespGasStation.Image {
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated url key keeps the last value read.
                0 -> url = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("url", "url", reader)
                -1 -> {
                    reader.skipName()
                    // Unknown keys, for example "width", are consumed along with their values so
                    // parsing continues at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // {} fails here with a missing-property error, whereas {"url":null} has already failed
        // inside the loop.
        return RespGasStation.Image(
                url = url ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RespGasStation.Image?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }
}
