/*
 * Converts AccountInfo to and from a JSON object with Moshi, mapping amount_limit, amount_total
 * and placeholder to amountWithdrawable, totalAmount and amountHint. Reading walks the keys once
 * and keeps each recognised value in a local. It builds AccountInfo only after the closing brace.
 * Writing emits the three keys in a fixed order, and both directions share the delegate adapters
 * taken from the Moshi instance given to the constructor.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AccountInfoJsonAdapter(moshi: Moshi) : JsonAdapter<AccountInfo>() {
    /**
     * selectName returns a key's position in this list, and fromJson branches on those positions,
     * so reordering or adding a key must be mirrored in its when branches.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("amount_limit", "amount_total", "placeholder")

    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "amountWithdrawable")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "amountHint")

    override fun toString(): String {
        return "GeneratedJsonAdapter(AccountInfo)"
    }

    override fun fromJson(reader: JsonReader): AccountInfo {
        reader.beginObject()
        var amountWithdrawable: Int? = null
        var totalAmount: Int? = null
        var amountHint: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The integer amounts may not be JSON null; a null value throws at once, naming
                // both the property and the key.
                0 -> amountWithdrawable = (intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("amountWithdrawable", "amount_limit", reader))
                1 -> totalAmount = (intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("totalAmount", "amount_total", reader))
                // Only the hint accepts JSON null, and a missing placeholder key also leaves it
                // null.
                2 -> amountHint = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both amounts are required, so construction fails here if either key never appeared; a
        // repeated key keeps the last value read.
        return AccountInfo(
                amountWithdrawable = amountWithdrawable ?: throw Util.missingProperty(
                        "amountWithdrawable",
                        "amount_limit",
                        reader
                ),
                totalAmount = totalAmount ?: throw Util.missingProperty(
                        "totalAmount",
                        "amount_total",
                        reader
                ),
                amountHint = amountHint
        )
    }

    override fun toJson(writer: JsonWriter, value: AccountInfo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount_limit")
        intAdapter.toJson(writer, value.amountWithdrawable)
        writer.name("amount_total")
        intAdapter.toJson(writer, value.totalAmount)
        writer.name("placeholder")
        nullableStringAdapter.toJson(writer, value.amountHint)
        writer.endObject()
    }
}
