/*
 * Converts ReqGasCardRechargeRecord to and from a JSON object with the keys page, gc_sid and
 * limit, using Moshi's Int and Long adapters. Reading stores each known key in a local nullable
 * and skips unknown keys. It then requires page and gc_sid for the constructor and applies limit
 * afterwards only if it was present. Writing emits the three keys in a fixed order.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReqGasCardRechargeRecordJsonAdapter(moshi: Moshi) : JsonAdapter<ReqGasCardRechargeRecord>() {
    /**
     * The key order here fixes the index that selectName returns, so the branches 0, 1 and 2 in
     * fromJson must stay in step with it.
     */
    private val options = JsonReader.Options.of("page", "gc_sid", "limit")
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "page")
    private val longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "gasCardId")

    override fun toString() = "GeneratedJsonAdapter(ReqGasCardRechargeRecord)"

    override fun fromJson(reader: JsonReader): ReqGasCardRechargeRecord {
        var page: Int? = null
        var gasCardId: Long? = null
        var limit: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a key that is present fails at once, which is a different error
                // from the key being absent; absence is only reported after the loop.
                0 -> page = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("page", "page", reader)
                1 -> gasCardId = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("gasCardId", "gc_sid", reader)
                2 -> limit = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("limit", "limit", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ReqGasCardRechargeRecord(
                page ?: throw Util.missingProperty("page", "page", reader),
                gasCardId ?: throw Util.missingProperty("gasCardId", "gc_sid", reader)
        ).apply {
            // limit is not a constructor argument, so when the key is absent the value set by the
            // constructor stays; for example, {"page":1,"gc_sid":5} leaves limit untouched.
            this.limit = limit ?: this.limit
        }
    }

    /**
     * Null input is rejected rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: ReqGasCardRechargeRecord?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("page")
        intAdapter.toJson(writer, value.page)
        writer.name("gc_sid")
        longAdapter.toJson(writer, value.gasCardId)
        writer.name("limit")
        intAdapter.toJson(writer, value.limit)
        writer.endObject()
    }
}
