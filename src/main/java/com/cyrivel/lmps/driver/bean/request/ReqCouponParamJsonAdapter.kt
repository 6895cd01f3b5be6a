/*
 * Converts ReqCouponParam to and from a JSON object with keys page, c_status and limit. fromJson
 * reads known keys into nullable locals and skips unknown ones. It constructs the object from page
 * and status, then assigns limit. toJson writes the three keys in that same order. A single int
 * adapter, fetched from Moshi once, handles all three fields.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReqCouponParamJsonAdapter(moshi: Moshi) : JsonAdapter<ReqCouponParam>() {
    private val options: JsonReader.Options = JsonReader.Options.of("page", "c_status", "limit")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "page")

    override fun toString(): String = "GeneratedJsonAdapter(ReqCouponParam)"

    override fun fromJson(reader: JsonReader): ReqCouponParam {
        var page: Int? = null
        var status: Int? = null
        var limit: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page",
                        "page", reader)
                // A missing page or status fails later with a missing-property error, while an
                // explicit null fails here at once; for a repeated key, the last value wins.
                1 -> status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "c_status", reader)
                2 -> limit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limit",
                        "limit", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ReqCouponParam(
                page = page ?: throw Util.missingProperty("page", "page", reader),
                status = status ?: throw Util.missingProperty("status", "c_status", reader)
        ).apply {
            // An absent limit keeps the value the constructed object already had, since limit is
            // not passed to the constructor.
            this.limit = limit ?: this.limit
        }
    }

    override fun toJson(writer: JsonWriter, value: ReqCouponParam?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("page")
        intAdapter.toJson(writer, value.page)
        writer.name("c_status")
        intAdapter.toJson(writer, value.status)
        writer.name("limit")
        intAdapter.toJson(writer, value.limit)
        writer.endObject()
    }
}
