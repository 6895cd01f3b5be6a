/*
 * Converts ApplyGasCardPayInfo to and from JSON with Moshi. fromJson reads the object key by key,
 * routing gc_sid, gc_uuid and gc_origin_amount through long, string and int adapters fetched once
 * from Moshi in the constructor. toJson writes the same three keys in the same order. Every field
 * is required, so the adapter rejects both explicit nulls and absent keys.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApplyGasCardPayInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ApplyGasCardPayInfo>() {
    /**
     * Indexes 0, 1 and 2 returned by selectName refer to these keys in this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("gc_sid", "gc_uuid",
            "gc_origin_amount")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
            "gasCardId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "uuid")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "amount")

    override fun fromJson(reader: JsonReader): ApplyGasCardPayInfo {
        var gasCardId: Long? = null
        var uuid: String? = null
        var amount: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for any of the three keys throws unexpectedNull while
                // reading.
                0 -> gasCardId = longAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("gasCardId", "gc_sid", reader)
                1 -> uuid = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("uuid", "gc_uuid", reader)
                2 -> amount = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("amount", "gc_origin_amount", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in argument order, so a body lacking both gc_sid and gc_uuid
        // reports gc_sid.
        return ApplyGasCardPayInfo(gasCardId ?: throw Util.missingProperty("gasCardId",
                "gc_sid", reader), uuid ?: throw Util.missingProperty("uuid", "gc_uuid", reader),
                amount ?: throw Util.missingProperty("amount", "gc_origin_amount", reader))
    }

    override fun toJson(writer: JsonWriter, value: ApplyGasCardPayInfo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("gc_sid")
        longAdapter.toJson(writer, value.gasCardId)
        writer.name("gc_uuid")
        stringAdapter.toJson(writer, value.uuid)
        writer.name("gc_origin_amount")
        intAdapter.toJson(writer, value.amount)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApplyGasCardPayInfo)"
}
