/*
 * Converts ApplyGasCardExpressInfo to and from JSON with Moshi. fromJson walks the object's keys,
 * matches each against the fixed options list and hands the value to an int or nullable-string
 * adapter fetched from Moshi at construction. toJson writes the four keys back in the same order,
 * and get_way is the only key that must be present.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApplyGasCardExpressInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ApplyGasCardExpressInfo>() {
    /**
     * The when branches in fromJson rely on selectName returning indexes 0 to 3 in this key order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("get_way", "receive_name",
            "receive_phone", "receive_address")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "getWay")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "recipient")

    override fun fromJson(reader: JsonReader): ApplyGasCardExpressInfo {
        var getWay: Int? = null
        var recipient: String? = null
        var recipientPhone: String? = null
        var address: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for get_way throws at once, while null names, phones and addresses
                // are simply stored as null.
                0 -> getWay = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("getWay",
                        "get_way", reader)
                1 -> recipient = nullableStringAdapter.fromJson(reader)
                2 -> recipientPhone = nullableStringAdapter.fromJson(reader)
                3 -> address = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A body without get_way, for example {"receive_name":"x"}, fails here; absent string keys
        // leave their fields null.
        return ApplyGasCardExpressInfo(getWay ?: throw Util.missingProperty("getWay",
                "get_way", reader), recipient, recipientPhone, address)
    }

    override fun toJson(writer: JsonWriter, value: ApplyGasCardExpressInfo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("get_way")
        intAdapter.toJson(writer, value.getWay)
        writer.name("receive_name")
        nullableStringAdapter.toJson(writer, value.recipient)
        writer.name("receive_phone")
        nullableStringAdapter.toJson(writer, value.recipientPhone)
        writer.name("receive_address")
        nullableStringAdapter.toJson(writer, value.address)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApplyGasCardExpressInfo)"
}
