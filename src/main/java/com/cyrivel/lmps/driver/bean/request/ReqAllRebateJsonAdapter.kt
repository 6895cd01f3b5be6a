/*
 * Reads and writes ReqAllRebate as a JSON object with one required string key, month. fromJson
 * skips other keys and fails if month is null or never appears; toJson writes that single key.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReqAllRebateJsonAdapter(moshi: Moshi) : JsonAdapter<ReqAllRebate>() {
    private val options: JsonReader.Options = JsonReader.Options.of("month")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "month")

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("ReqAllRebate").append(')')
    }

    override fun fromJson(reader: JsonReader): ReqAllRebate {
        reader.beginObject()
        var month: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    month = this.stringAdapter.fromJson(reader)
                    // An explicit null fails here at once, before the rest of the object is read.
                    if (month == null) {
                        throw Util.unexpectedNull("month", "month", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached after the object closes; if no month key was seen, month is still null and
        // missingProperty is thrown.
        return ReqAllRebate(
                month = month ?: throw Util.missingProperty("month", "month", reader)
        )
    }

    /**
     * A null value throws; wrapping the adapter with nullSafe, as the message says, is the way to
     * allow one.
     */
    override fun toJson(writer: JsonWriter, value: ReqAllRebate?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("month")
        this.stringAdapter.toJson(writer, value.month)
        writer.endObject()
    }
}
