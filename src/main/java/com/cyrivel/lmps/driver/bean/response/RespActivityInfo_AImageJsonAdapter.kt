/*
 * Reads and writes RespActivityInfo.AImage as a JSON object with the single key url, which may be
 * absent or null without any error.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RespActivityInfo_AImageJsonAdapter(moshi: Moshi) :
        JsonAdapter<RespActivityInfo.AImage>() {

    private val options = JsonReader.Options.of("url")

    /**
     * A nullable string adapter, so a JSON null is returned as null instead of raising an error,
     * unlike the non-null adapters in RespActivityInfoJsonAdapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi
            .adapter(String::class.java, emptySet<Annotation>(), "url")

    override fun toString(): String {
        return "GeneratedJsonAdapter(RespActivityInfo.AImage)"
    }

    override fun fromJson(reader: JsonReader): RespActivityInfo.AImage {
        reader.beginObject()

        var url: kotlin.String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // No missing-key check follows, so {} and {"url": null} both yield an AImage whose
                // url is null, and other keys are skipped.
                0 -> url = nullableStringAdapter.fromJson(reader)
            }
        }

        reader.endObject()
        return RespActivityInfo.AImage(
                url = url
        )
    }

    override fun toJson(writer: JsonWriter, value: RespActivityInfo.AImage?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        // A null url is handed to the nullable adapter rather than left out of the object by this
        // method.
        nullableStringAdapter.toJson(writer, value.url)
        writer.endObject()
    }
}
