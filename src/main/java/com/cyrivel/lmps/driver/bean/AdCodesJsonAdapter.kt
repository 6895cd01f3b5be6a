/*
 * Reads and writes AdCodes as a JSON object with the required string keys ad_codes, device_os and
 * app_version. Reading collects values into nullable locals and skips keys it does not know. It
 * builds AdCodes only after the object ends, and writing always emits all three keys in that
 * order.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AdCodesJsonAdapter(moshi: Moshi) : JsonAdapter<AdCodes>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("ad_codes", "device_os", "app_version")

    /**
     * A single non-null String adapter serves all three fields.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "codes")

    override fun toString(): String {
        return "GeneratedJsonAdapter(AdCodes)"
    }

    override fun fromJson(reader: JsonReader): AdCodes {
        reader.beginObject()
        var codes: String? = null
        var osName: String? = null
        var version: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // JSON null is rejected for every field, with an error naming the property and the
                // key.
                0 -> codes = (stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("codes", "ad_codes", reader))
                1 -> osName = (stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("osName", "device_os", reader))
                2 -> version = (stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("version", "app_version", reader))
                -1 -> {
                    // Unknown keys are dropped along with their full value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key throws here, and a key given twice keeps its last value.
        return AdCodes(
                codes = codes ?: throw Util.missingProperty("codes", "ad_codes", reader),
                osName = osName ?: throw Util.missingProperty("osName", "device_os", reader),
                version = version ?: throw Util.missingProperty("version", "app_version", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AdCodes?) {
        // Null input throws; wrap this adapter with nullSafe to write JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ad_codes")
        stringAdapter.toJson(writer, value.codes)
        writer.name("device_os")
        stringAdapter.toJson(writer, value.osName)
        writer.name("app_version")
        stringAdapter.toJson(writer, value.version)
        writer.endObject()
    }
}
