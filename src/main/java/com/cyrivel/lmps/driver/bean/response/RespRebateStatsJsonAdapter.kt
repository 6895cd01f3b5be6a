/*
 * Reads and writes RespRebateStats as a JSON object with two required integer keys. One Int
 * adapter from Moshi serves both fields. fromJson collects each value into a nullable local and
 * checks both only after the object closes; toJson writes them back in a fixed order.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RespRebateStatsJsonAdapter(moshi: Moshi) : JsonAdapter<RespRebateStats>() {
    private val options: JsonReader.Options
    private val intAdapter: JsonAdapter<Int>

    override fun toString(): String {
        return "GeneratedJsonAdapter(RespRebateStats)"
    }

    init {
        // Positions must match the when branches below: 0 is rebate_amount and 1 is count.
        val options = JsonReader.Options.of("rebate_amount", "count")
        this.options = options
        val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "rebate_amount")
        this.intAdapter = intAdapter
    }

    override fun fromJson(reader: JsonReader): RespRebateStats {
        reader.beginObject()
        var rebate_amount: Int? = null
        var count: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A null from the int adapter stops the read instead of defaulting to zero.
                0 -> rebate_amount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rebate_amount",
                        "rebate_amount", reader)
                1 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
            }
        }
        reader.endObject()
        // Example: {"rebate_amount":1200,"count":3,"x":1} yields RespRebateStats(1200, 3), with
        // "x" skipped. {"count":3} throws here for the missing rebate_amount before count is
        // checked.
        return RespRebateStats(rebate_amount = rebate_amount ?: throw Util.missingProperty("rebate_amount",
                "rebate_amount", reader),
                count = count ?: throw Util.missingProperty("count", "count", reader))
    }

    override fun toJson(writer: JsonWriter, value: RespRebateStats?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rebate_amount")
        intAdapter.toJson(writer, value.rebate_amount)
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.endObject()
    }
}
