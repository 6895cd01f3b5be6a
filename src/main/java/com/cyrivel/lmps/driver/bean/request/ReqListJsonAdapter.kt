/*
 * Converts ReqList to and from JSON with the keys page and limit. page is a constructor argument
 * and must be present. limit is a mutable body property, so reading first constructs the object
 * from page and then overwrites limit only if that key appeared. Writing emits both keys every
 * time.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReqListJsonAdapter(moshi: Moshi) : JsonAdapter<ReqList>() {

    private val options: JsonReader.Options =
            JsonReader.Options.of("page", "limit")

    /**
     * One Int adapter serves both page and limit.
     */
    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.java, emptySet(), "page")

    override fun toString(): String = "GeneratedJsonAdapter(" + "ReqList" + ")"

    override fun fromJson(reader: JsonReader): ReqList {
        var page: Int? = null
        var limit: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "page", "page", reader)
                1 -> limit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "limit", "limit", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When limit is absent the object keeps its initializer value; for example {"page":2}
        // yields page 2 and limit 10.
        return ReqList(
                page = page ?: throw Util.missingProperty("page", "page", reader)
        ).apply {
            if (limit != null) {
                this.limit = limit
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: ReqList?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("page")
        intAdapter.toJson(writer, value.page)
        writer.name("limit")
        intAdapter.toJson(writer, value.limit)
        writer.endObject()
    }
}
