/*
 * Serializes ReqETCRechargeRecord as a JSON object with page, ec_sid and limit, where ec_sid holds
 * the long id. Reading accepts keys in any order and skips unrecognised ones. It fails on an
 * explicit null for any known key, and fails if page or ec_sid is absent. The limit key is
 * optional and is applied after construction. Writing emits page, ec_sid and limit in that fixed
 * order.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReqETCRechargeRecordJsonAdapter(moshi: Moshi) : JsonAdapter<ReqETCRechargeRecord>() {
    private val options: JsonReader.Options = JsonReader.Options.of("page", "ec_sid", "limit")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
                                                             emptySet(), "page")
    /**
     * java.lang.Long.TYPE is the primitive long class, the same type the other adapters request
     * through Long::class.javaPrimitiveType.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(java.lang.Long.TYPE,
                                                               emptySet(), "id")

    override fun toString(): String = "GeneratedJsonAdapter(ReqETCRechargeRecord)"

    override fun fromJson(reader: JsonReader): ReqETCRechargeRecord {
        reader.beginObject()
        var page: Int? = null
        var id: Long? = null
        var limit: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "page", "page", reader)

                // A number that does not fit in a long fails inside the delegate. A null here
                // throws an error naming id and ec_sid.
                1 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "ec_sid", reader)

                2 -> limit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "limit", "limit", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ReqETCRechargeRecord(
                page ?: throw Util.missingProperty("page", "page", reader),
                id ?: throw Util.missingProperty("id", "ec_sid", reader)).apply {
            // Example: {"ec_sid":7,"page":1} yields page 1, id 7 and the limit the constructor
            // left in place.
            this.limit = limit ?: this.limit
        }
    }

    override fun toJson(writer: JsonWriter, value: ReqETCRechargeRecord?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("page")
        intAdapter.toJson(writer, value.page)
        writer.name("ec_sid")
        longAdapter.toJson(writer, value.id)
        writer.name("limit")
        intAdapter.toJson(writer, value.limit)
        writer.endObject()
    }
}
