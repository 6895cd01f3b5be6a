/*
 * Converts OpenArea to and from a JSON object with the keys oa_code and oa_name, both of which
 * must be non-null strings. fromJson walks the object key by key and keeps each matched value in a
 * local until the object closes, then builds the OpenArea. toJson writes both keys in a fixed
 * order.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OpenAreaJsonAdapter(moshi: Moshi) : JsonAdapter<OpenArea>() {

    /**
     * The order here sets what selectName returns, so 0 is oa_code and 1 is oa_name; reordering
     * these keys must be matched in the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("oa_code", "oa_name")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "oaCode")

    override fun toString(): String = "GeneratedJsonAdapter(OpenArea)"

    override fun fromJson(reader: JsonReader): OpenArea {
        var oaCode: String? = null
        var oaName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> oaCode = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("oaCode", "oa_code", reader)
                1 -> oaName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("oaName", "oa_name", reader)
                -1 -> {
                    // Keys not in options give -1 and are skipped together with their value, so
                    // extra fields in the input are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OpenArea(
                oaCode = oaCode ?: throw Util.missingProperty("oaCode", "oa_code", reader),
                oaName = oaName ?: throw Util.missingProperty("oaName", "oa_name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: OpenArea?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("oa_code")
        stringAdapter.toJson(writer, value.oaCode)
        writer.name("oa_name")
        stringAdapter.toJson(writer, value.oaName)
        writer.endObject()
    }
}
