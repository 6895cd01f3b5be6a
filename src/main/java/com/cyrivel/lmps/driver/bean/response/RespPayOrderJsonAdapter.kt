/*
 * Serializes RespPayOrder as a JSON object with one "order" key holding a RechargeGasCardInfo,
 * handing that nested object to the adapter Moshi provides for it. fromJson ignores other keys,
 * keeps the last "order" value, and fails if the key never appeared. toJson writes back the same
 * single-key object.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.cyrivel.lmps.driver.bean.RechargeGasCardInfo

/**
 * @see RespPayOrder
 */
class RespPayOrderJsonAdapter(moshi: Moshi) : JsonAdapter<RespPayOrder>() {
    private val options: Options = Options.of("order")

    private val rechargeGasCardInfoAdapter: JsonAdapter<RechargeGasCardInfo> = moshi.adapter(RechargeGasCardInfo::class.java,
            emptySet(), "order")

    override fun fromJson(reader: JsonReader): RespPayOrder {
        // Stays null until the "order" key is read; if it is still null after endObject, a
        // missing-property error is thrown.
        var rechargeGasCardInfo: RechargeGasCardInfo? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // When the key holds null, the error names both the Kotlin property and the JSON
                // key, which here are both "order".
                0 -> rechargeGasCardInfo = rechargeGasCardInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order",
                        "order", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RespPayOrder(
                rechargeGasCardInfo ?: throw Util.missingProperty("order", "order", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RespPayOrder?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("order")
        rechargeGasCardInfoAdapter.toJson(writer, value.order)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RespPayOrder)"
    }
}
