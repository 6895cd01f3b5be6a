/*
 * Converts ReqTradeStatusParam to and from a JSON object with keys page, status and limit, all
 * read and written through one shared Int adapter. fromJson collects keys in any order and
 * requires page and status to build the object. It applies limit afterwards only when that key is
 * present. toJson writes all three keys in a fixed order.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * GeneratedJsonAdapter for [ReqTradeStatusParam].
 */
@Suppress("unused")
public class ReqTradeStatusParamJsonAdapter(moshi: Moshi) :
        JsonAdapter<ReqTradeStatusParam>() {

    public override fun toString(): String = "GeneratedJsonAdapter(ReqTradeStatusParam)"

    /**
     * Indexes 0, 1 and 2 here must line up with the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("page",
            "status",
            "limit")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "page")

    public override fun fromJson(reader: JsonReader): ReqTradeStatusParam {
        // Null means the key has not been seen yet; a duplicate key keeps its last value.
        var result0: Int? = null
        var result1: Int? = null
        var result2: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> result0 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page",
                        reader)
                // An explicit null for status fails immediately, before the required-field check
                // runs.
                1 -> result1 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "status", reader)
                2 -> result2 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limit",
                        "limit", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // {"page":1,"status":3,"extra":true} skips extra and builds page 1, status 3, with limit
        // left as the constructed object set it. {"status":3} throws because page is missing.
        return ReqTradeStatusParam(
                page = result0 ?: throw Util.missingProperty("page", "page", reader),
                status = result1 ?: throw Util.missingProperty("status", "status", reader)
        ).apply {
            // The Elvis operator keeps the existing limit when the key was absent, so an omitted
            // limit never replaces it.
            this.limit = result2 ?: this.limit
        }
    }

    public override fun toJson(writer: JsonWriter, value: ReqTradeStatusParam?) {
        // Only non-null values can be written; wrap with nullSafe to allow null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("page")
        intAdapter.toJson(writer, value.page)
        writer.name("status")
        intAdapter.toJson(writer, value.status)
        writer.name("limit")
        intAdapter.toJson(writer, value.limit)
        writer.endObject()
    }
}
