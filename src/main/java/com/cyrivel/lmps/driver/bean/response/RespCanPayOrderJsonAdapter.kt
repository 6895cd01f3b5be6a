/*
 * Reads and writes RespCanPayOrder as a JSON object with the single key order, and hands the
 * nested value to the Order adapter obtained from the shared Moshi instance.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RespCanPayOrderJsonAdapter(moshi: Moshi) : JsonAdapter<RespCanPayOrder>() {
    private val options: JsonReader.Options = JsonReader.Options.of("order")
    private val nullableOrderAdapter: JsonAdapter<RespCanPayOrder.Order?> =
        moshi.adapter(RespCanPayOrder.Order::class.java, emptySet(), "order")

    override fun toString(): String = "GeneratedJsonAdapter(RespCanPayOrder)"

    override fun fromJson(reader: JsonReader): RespCanPayOrder {
        // Stays null when the key is absent, so a response without order still yields an object
        // whose order is null.
        var order: RespCanPayOrder.Order? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> order = nullableOrderAdapter.fromJson(reader)
                -1 -> {
                    // Any other key is skipped together with its value, so extra server fields are
                    // ignored instead of failing the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RespCanPayOrder(order)
    }

    override fun toJson(writer: JsonWriter, value: RespCanPayOrder?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("order")
        nullableOrderAdapter.toJson(writer, value.order)
        writer.endObject()
    }
}
