/*
 * Reads and writes OpenETCCardPayInfo as a JSON object with the keys ec_sid, ec_o_uuid and
 * ec_amount. Each key's position in options sends it to a long, string or int adapter. The values
 * wait in nullable locals until endObject, and then the constructor call rejects any key that
 * never appeared. toJson emits the same three keys in order and rejects a null value unless the
 * adapter is wrapped with nullSafe().
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OpenETCCardPayInfoJsonAdapter(moshi: Moshi) : JsonAdapter<OpenETCCardPayInfo>() {

    private val options: JsonReader.Options = JsonReader.Options
        .of("ec_sid", "ec_o_uuid", "ec_amount")

    /**
     * Uses the primitive long type, so a JSON null for ec_sid ends in an error rather than a null
     * id.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType!!, emptySet(), "etcCardId")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter<String>(String::class.java, emptySet(), "uuid")

    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "amount")

    override fun toString(): String = "GeneratedJsonAdapter(OpenETCCardPayInfo)"

    override fun fromJson(reader: JsonReader): OpenETCCardPayInfo {
        var etcCardId: Long? = null
        var uuid: String? = null
        var amount: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice keeps its last value, because each match overwrites the
            // local.
            when (reader.selectName(options)) {
                0 -> etcCardId = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("etcCardId", "ec_sid", reader)
                1 -> uuid = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("uuid", "ec_o_uuid", reader)
                2 -> amount = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("amount", "ec_amount", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Presence is checked only here, after the whole object is read; for example, an object
        // with ec_sid and ec_amount but no ec_o_uuid fails with a missing-property error naming
        // uuid.
        return OpenETCCardPayInfo(
                etcCardId = etcCardId ?: throw Util.missingProperty("etcCardId", "ec_sid", reader),
                uuid = uuid ?: throw Util.missingProperty("uuid", "ec_o_uuid", reader),
                amount = amount ?: throw Util.missingProperty("amount", "ec_amount", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: OpenETCCardPayInfo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ec_sid")
        longAdapter.toJson(writer, value.etcCardId)
        writer.name("ec_o_uuid")
        stringAdapter.toJson(writer, value.uuid)
        writer.name("ec_amount")
        intAdapter.toJson(writer, value.amount)
        writer.endObject()
    }
}
