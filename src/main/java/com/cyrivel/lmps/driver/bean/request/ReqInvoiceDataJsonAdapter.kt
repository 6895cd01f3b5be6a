/*
 * Moshi adapter that reads and writes ReqInvoiceData as an object holding the single key ia_uuid.
 * Any other key is skipped while reading.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReqInvoiceDataJsonAdapter(moshi: Moshi) : JsonAdapter<ReqInvoiceData>() {
    private val options = JsonReader.Options.of("ia_uuid")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "iaUuid")

    override fun fromJson(reader: JsonReader): ReqInvoiceData {
        reader.beginObject()

        var iaUuid: String? = null
        while (reader.hasNext()) {

            when (reader.selectName(options)) {

                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null here throws at once. If the key repeats, the last value wins.
                0 -> iaUuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iaUuid", "ia_uuid", reader)
            }
        }
        reader.endObject()
        // If ia_uuid never appeared, missingProperty throws after the object has been consumed, so
        // no instance is built without an id.
        return ReqInvoiceData(iaUuid ?: throw Util.missingProperty("iaUuid", "ia_uuid", reader))
    }

    override fun toJson(writer: JsonWriter, value: ReqInvoiceData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The output always holds exactly one key, ia_uuid.
        writer.beginObject()
        writer.name("ia_uuid")
        stringAdapter.toJson(writer, value.iaUuid)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ReqInvoiceData)"
    }
}
