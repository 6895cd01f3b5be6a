/*
 * Reads and writes ReissueGasCardPayInfo as a JSON object with the keys gcl_uuid and gcl_fee.
 * fromJson collects both values in nullable locals in a single pass and skips unknown keys. Both
 * properties are required, so a missing key or a JSON null throws.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReissueGasCardPayInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReissueGasCardPayInfo>() {

    /**
     * The position gives the selectName result: 0 is gcl_uuid and 1 is gcl_fee, matching the when
     * branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("gcl_uuid", "gcl_fee")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uuid")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "amount")

    override fun toString(): String = "GeneratedJsonAdapter(ReissueGasCardPayInfo)"

    override fun fromJson(reader: JsonReader): ReissueGasCardPayInfo {
        var uuid: String? = null
        var amount: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null fails here with unexpectedNull, whereas a key that never appears is
                // reported later by missingProperty.
                0 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "gcl_uuid", reader)
                1 -> amount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "gcl_fee", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"gcl_uuid":"u1","gcl_fee":300,"extra":1} skips extra and builds uuid u1 with
        // amount 300; {"gcl_uuid":"u1"} throws for amount.
        return ReissueGasCardPayInfo(
            uuid = uuid ?: throw Util.missingProperty("uuid", "gcl_uuid", reader),
            amount = amount ?: throw Util.missingProperty("amount", "gcl_fee", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ReissueGasCardPayInfo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("gcl_uuid")
        stringAdapter.toJson(writer, value.uuid)
        writer.name("gcl_fee")
        intAdapter.toJson(writer, value.amount)
        writer.endObject()
    }
}
