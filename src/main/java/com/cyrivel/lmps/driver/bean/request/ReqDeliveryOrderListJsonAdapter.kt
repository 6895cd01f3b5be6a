/*
 * Reads and writes ReqDeliveryOrderList as a JSON object with page, type and limit. The page and
 * type values go to the constructor, and both must be present and non-null. The limit value is
 * assigned to the built object afterwards, because it is a mutable property that the constructor
 * does not take. Unknown keys are skipped, and writing always emits all three keys.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReqDeliveryOrderListJsonAdapter(moshi: Moshi) : JsonAdapter<ReqDeliveryOrderList>() {
    /**
     * Option indices 0, 1 and 2 map to the branches in fromJson. The page and limit fields share
     * the one int delegate.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("page", "type", "limit")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
                                                             emptySet(), "page")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
                                                                   emptySet(), "type")

    override fun toString(): String = "GeneratedJsonAdapter(ReqDeliveryOrderList)"

    override fun fromJson(reader: JsonReader): ReqDeliveryOrderList {
        reader.beginObject()
        var page: Int? = null
        var type: String? = null
        // Stays null when the JSON has no limit key, which lets the code tell an absent limit
        // apart from a supplied one.
        var limit: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "page", "page", reader)

                1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type", "type", reader)

                2 -> limit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "limit", "limit", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ReqDeliveryOrderList(
                page ?: throw Util.missingProperty("page", "page", reader),
                type ?: throw Util.missingProperty("type", "type", reader)).apply {
            // Example: {"page":2,"type":"all"} leaves limit null here, so the object keeps the
            // limit its constructor set. {"page":2,"type":"all","limit":50} overwrites it with 50.
            this.limit = limit ?: this.limit
        }
    }

    override fun toJson(writer: JsonWriter, value: ReqDeliveryOrderList?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("page")
        intAdapter.toJson(writer, value.page)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("limit")
        intAdapter.toJson(writer, value.limit)
        writer.endObject()
    }
}
