/*
 * Parses and writes RespImage, where md5 must be present and non-null but size may be absent or
 * null. fromJson collects both keys in any order, skipping others, and checks md5 only once the
 * object is closed. toJson writes md5 then size, passing a null size on to the nullable Int
 * adapter.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class RespImageJsonAdapter(moshi: Moshi) : JsonAdapter<RespImage>() {
    /**
     * selectName returns 0 for md5 and 1 for size, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("md5", "size")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "md5")

    /**
     * Int::class.javaObjectType requests the boxed Integer adapter, so size can hold null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "size")

    override fun toString(): String = "GeneratedJsonAdapter(RespImage)"

    override fun fromJson(reader: JsonReader): RespImage {
        var md5: String? = null
        var size: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    md5 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("md5", "md5",
                            reader)
                }
                // No null check here: {"size":null} leaves size null, the same as omitting it.
                1 -> size = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Example: {"md5":"x"} gives size = null; {"size":5} throws because md5 is missing.
        return RespImage(
                md5 = md5 ?: throw Util.missingProperty("md5", "md5", reader),
                size = size
        )
    }

    override fun toJson(writer: JsonWriter, value: RespImage?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("md5")
        stringAdapter.toJson(writer, value.md5)
        writer.name("size")
        nullableIntAdapter.toJson(writer, value.size)
        writer.endObject()
    }
}
