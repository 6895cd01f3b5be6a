/*
 * Converts ReqTradeUuidParam to and from a JSON object whose only recognised key is trade_uuid.
 * fromJson skips every other key, rejects a null value and fails if trade_uuid never appears.
 * toJson writes just that one key from a non-null value.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * GeneratedJsonAdapter for [ReqTradeUuidParam].
 */
@Suppress("unused")
public class ReqTradeUuidParamJsonAdapter(moshi: Moshi) : JsonAdapter<ReqTradeUuidParam>() {

    public override fun toString(): String = "GeneratedJsonAdapter(ReqTradeUuidParam)"

    /**
     * With a single name, selectName yields 0 for trade_uuid and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("trade_uuid")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "tradeUuid")

    public override fun fromJson(reader: JsonReader): ReqTradeUuidParam {
        var result0: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> result0 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tradeUuid",
                        "trade_uuid", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unmatched name is still pending, so it and its value are both skipped.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object {} reaches here with result0 still null and throws; a repeated
        // trade_uuid keeps its last value.
        return ReqTradeUuidParam(
                tradeUuid = result0 ?: throw Util.missingProperty("tradeUuid", "trade_uuid", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: ReqTradeUuidParam?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("trade_uuid")
        stringAdapter.toJson(writer, value.tradeUuid)
        writer.endObject()
    }
}
