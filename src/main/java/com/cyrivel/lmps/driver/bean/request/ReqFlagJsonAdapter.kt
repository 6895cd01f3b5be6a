/*
 * Reads and writes ReqFlag as a one-key object holding a non-null string. Other keys are skipped
 * on read and are never written.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReqFlagJsonAdapter(moshi: Moshi) : JsonAdapter<ReqFlag>() {
    /**
     * The position in this list is the number selectName returns, so it drives the when branches
     * below.
     */
    private val options = JsonReader.Options.of("flag")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "flag")

    override fun toString(): String = "GeneratedJsonAdapter(ReqFlag)"

    override fun fromJson(reader: JsonReader): ReqFlag {
        var flag: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here, while an absent key is caught later by
                // missingProperty.
                0 -> flag = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("flag", "flag", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ReqFlag(
                flag
                        ?: throw Util.missingProperty("flag", "flag", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ReqFlag?) {
        // A null value is rejected rather than written as JSON null; wrapping the adapter with
        // nullSafe() allows it.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("flag")
        stringAdapter.toJson(writer, value.flag)
        writer.endObject()
    }
}
