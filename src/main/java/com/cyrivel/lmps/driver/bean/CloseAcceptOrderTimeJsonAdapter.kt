/*
 * Reads and writes CloseAcceptOrderTime as a JSON object with the keys account and time. fromJson
 * collects each known key into a nullable local, skips unknown keys, and constructs the object
 * only once both have been seen. toJson emits the two keys in that order. The string and long
 * adapters are looked up once at construction and reused on every call.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CloseAcceptOrderTimeJsonAdapter(moshi: Moshi) : JsonAdapter<CloseAcceptOrderTime>() {
    private val options: JsonReader.Options = JsonReader.Options.of("account", "time")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "account"
    )

    /**
     * Long.TYPE requests the adapter for the primitive long, which matches the non-null time
     * property.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(java.lang.Long.TYPE, emptySet(), "time")

    override fun toString(): String {
        return "GeneratedJsonAdapter(CloseAcceptOrderTime)"
    }

    override fun fromJson(reader: JsonReader): CloseAcceptOrderTime {
        reader.beginObject()
        var str: String? = null
        var l: Long? = null
        while (reader.hasNext()) {
            // For example, {"account":"a","time":5,"x":1} sets str to a and l to 5, skips x, and
            // yields CloseAcceptOrderTime("a", 5).
            when (reader.selectName(this.options)) {
                0 -> {
                    str = stringAdapter.fromJson(reader)
                    if (str == null) {
                        throw Util.unexpectedNull("account", "account", reader)
                    }
                }
                1 -> {
                    l = longAdapter.fromJson(reader)
                    if (l == null) {
                        throw Util.unexpectedNull("time", "time", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val closeAcceptOrderTime: CloseAcceptOrderTime
        // The checks run in field order, so if both keys are missing only the account error is
        // reported.
        if (str == null) {
            throw Util.missingProperty("account", "account", reader)
        } else if (l == null) {
            throw Util.missingProperty("time", "time", reader)
        } else {
            closeAcceptOrderTime =
                CloseAcceptOrderTime(str, l)
            return closeAcceptOrderTime
        }
    }

    override fun toJson(writer: JsonWriter, closeAcceptOrderTime: CloseAcceptOrderTime?) {
        if (closeAcceptOrderTime == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("account")
        stringAdapter.toJson(writer, closeAcceptOrderTime.account)
        writer.name("time")
        longAdapter.toJson(writer, closeAcceptOrderTime.time)
        writer.endObject()
    }
}
