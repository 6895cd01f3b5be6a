/*
 * Maps ReqEGasCardBOptRecord to a JSON object with page, gc_card_no and limit, where gc_card_no
 * carries the gasCardNumber property. fromJson collects each key into a nullable local variable.
 * It then constructs the object from page and gasCardNumber, and applies limit afterwards only if
 * the JSON contained it. toJson writes all three keys in that order and rejects a null value, so
 * callers that need nulls must wrap the adapter.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReqEGasCardBOptRecordJsonAdapter(moshi: Moshi) : JsonAdapter<ReqEGasCardBOptRecord>() {
    /**
     * Keys are matched by their JSON name, not by the Kotlin property name. If gc_card_no were
     * renamed only here, every such field would fall to the skip branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("page", "gc_card_no", "limit")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
                                                             emptySet(), "page")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
                                                                   emptySet(), "gasCardNumber")

    override fun toString(): String = "GeneratedJsonAdapter(ReqEGasCardBOptRecord)"

    override fun fromJson(reader: JsonReader): ReqEGasCardBOptRecord {
        reader.beginObject()
        var page: Int? = null
        var gasCardNumber: String? = null
        var limit: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "page", "page", reader)

                // A gc_card_no of null throws an error naming both the property and the JSON key.
                // An empty string is accepted as it is.
                1 -> gasCardNumber = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("gasCardNumber", "gc_card_no", reader)

                2 -> limit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "limit", "limit", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ReqEGasCardBOptRecord(
                page ?: throw Util.missingProperty("page", "page", reader),
                gasCardNumber ?: throw Util.missingProperty("gasCardNumber", "gc_card_no", reader))
                .apply {
                    this.limit = limit ?: this.limit
                }
    }

    override fun toJson(writer: JsonWriter, value: ReqEGasCardBOptRecord?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("page")
        intAdapter.toJson(writer, value.page)
        writer.name("gc_card_no")
        stringAdapter.toJson(writer, value.gasCardNumber)
        writer.name("limit")
        intAdapter.toJson(writer, value.limit)
        writer.endObject()
    }
}
