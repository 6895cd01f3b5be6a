/*
 * Maps ReqWaitAcceptOrder to and from a JSON object whose only key, mo_sid, carries the id as a
 * long. Unknown keys are skipped on read, and the value is built only after the whole object has
 * been consumed.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** ADAPTER: moshi **/
class ReqWaitAcceptOrderJsonAdapter(moshi: Moshi) : JsonAdapter<ReqWaitAcceptOrder>() {
    private val options: JsonReader.Options = JsonReader.Options.of("mo_sid")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")
    override fun toString(): String = "GeneratedJsonAdapter(ReqWaitAcceptOrder)"
    override fun fromJson(reader: JsonReader): ReqWaitAcceptOrder {
        var id: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null under mo_sid fails at once through unexpectedNull. A missing
                // key fails later, through missingProperty, once the object ends.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "mo_sid", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ReqWaitAcceptOrder(
            id = id ?: throw Util.missingProperty("id", "mo_sid", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ReqWaitAcceptOrder?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mo_sid")
        longAdapter.toJson(writer, value.id)
        writer.endObject()
    }
}
