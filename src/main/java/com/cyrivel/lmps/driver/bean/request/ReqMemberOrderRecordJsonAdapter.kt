/*
 * Moshi adapter for ReqMemberOrderRecord, mapping memberId to the u_sid key and miroroId to
 * tf_sid. fromJson reads page and both ids as required constructor arguments, and reads limit as
 * an optional property set afterwards. toJson writes page, u_sid, tf_sid and limit in that order.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ReqMemberOrderRecordJsonAdapter(moshi: Moshi) : JsonAdapter<ReqMemberOrderRecord>() {
    private val options: JsonReader.Options = JsonReader.Options.of("page", "u_sid", "tf_sid", "limit")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "page")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "memberId")

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "ReqMemberOrderRecord)"
    }

    override fun fromJson(reader: JsonReader): ReqMemberOrderRecord {
        var page: Int?
        var memberId: Long?
        var miroroId: Long?
        var limit: Int
        var limitSet = false
        page = null
        memberId = null
        miroroId = null
        // Zero is only a placeholder for the non-null Int; limitSet decides whether it is ever
        // used.
        limit = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page", reader)
                // Ids are read through the Long adapter, so a JSON value that cannot be read as a
                // Long makes it throw instead of being stored.
                1 -> memberId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("memberId", "u_sid", reader)
                2 -> miroroId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("miroroId", "tf_sid", reader)
                3 -> {
                    limit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limit", "limit", reader)
                    limitSet = true
                }
            }
        }
        reader.endObject()
        // If page, u_sid or tf_sid is missing, missingProperty is thrown, and the error names both
        // the Kotlin property and the JSON key.
        return ReqMemberOrderRecord(page ?: throw Util.missingProperty("page", "page", reader),
                memberId ?: throw Util.missingProperty("memberId", "u_sid", reader), miroroId ?:
                throw Util.missingProperty("miroroId", "tf_sid", reader)).apply {
            // Without a limit key, the instance keeps the limit it got at construction.
            this.limit = if (limitSet) limit else this.limit
        }
    }

    override fun toJson(writer: JsonWriter, value: ReqMemberOrderRecord?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("page")
        intAdapter.toJson(writer, value.page)
        writer.name("u_sid")
        longAdapter.toJson(writer, value.memberId)
        writer.name("tf_sid")
        longAdapter.toJson(writer, value.miroroId)
        writer.name("limit")
        intAdapter.toJson(writer, value.limit)
        writer.endObject()
    }
}
