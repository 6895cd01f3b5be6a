/*
 * Reads and writes RespOpenETCCard as a JSON object whose "order" key carries an
 * OpenETCCardPayInfo, handing the nested object to the adapter Moshi resolves for that type.
 * Reading loops over the keys, stores "order" and discards everything else. Only after endObject
 * does it check that the value was present. Writing emits just the "order" key.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.cyrivel.lmps.driver.bean.OpenETCCardPayInfo

/**
 * @see RespOpenETCCard
 */
class RespOpenETCCardJsonAdapter(moshi: Moshi) : JsonAdapter<RespOpenETCCard>() {
    private val options: Options = Options.of("order")

    private val openETCCardPayInfoAdapter: JsonAdapter<OpenETCCardPayInfo> = moshi.adapter(OpenETCCardPayInfo::class.java,
            emptySet(), "payInfo")

    override fun fromJson(reader: JsonReader): RespOpenETCCard {
        var payInfo: OpenETCCardPayInfo? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null under "order" is rejected here rather than stored, so payInfo is
                // non-null whenever it is set. A repeated "order" key overwrites the earlier
                // value.
                0 -> payInfo = openETCCardPayInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payInfo",
                        "order", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RespOpenETCCard(
                payInfo ?: throw Util.missingProperty("payInfo", "order", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RespOpenETCCard?) {
        // Null input throws here, so callers that need null support must use the nullSafe()
        // wrapper.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("order")
        openETCCardPayInfoAdapter.toJson(writer, value.payInfo)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RespOpenETCCard)"
    }
}
