/*
 * Reads and writes Payment as a JSON object with string keys key, name and desc and a boolean
 * enable, all four required and non-null. fromJson routes each recognised key by its options index
 * to a local, skips the others, and checks for absent keys only after endObject. toJson writes the
 * four keys in a fixed order and refuses a null Payment.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaymentJsonAdapter(moshi: Moshi) : JsonAdapter<Payment>() {
    /**
     * The when branches in fromJson rely on this order: index 3 is "enable", which fills isEnable.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "name", "desc", "enable")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isEnable")
    override fun toString(): String {
        return "GeneratedJsonAdapter(Payment)"
    }

    override fun fromJson(reader: JsonReader): Payment {
        var key: String? = null
        var name: String? = null
        var desc: String? = null
        var isEnable: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "desc", reader)
                // A JSON null for "enable" throws here rather than defaulting to false.
                3 -> isEnable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isEnable", "enable", reader)
            }
        }
        reader.endObject()
        // For input {"key":"wallet","name":"n","desc":"d"} the loop ends with isEnable still null,
        // so construction throws a missing-property error naming "isEnable" and "enable".
        return Payment(
                key = key ?: throw Util.missingProperty("key", "key", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                desc = desc ?: throw Util.missingProperty("desc", "desc", reader),
                isEnable = isEnable ?: throw Util.missingProperty("isEnable", "enable", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Payment?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("desc")
        stringAdapter.toJson(writer, value.desc)
        writer.name("enable")
        booleanAdapter.toJson(writer, value.isEnable)
        writer.endObject()
    }
}
