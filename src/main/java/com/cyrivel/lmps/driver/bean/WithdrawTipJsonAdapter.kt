/*
 * Reads and writes WithdrawTip as a JSON object, mapping handle to tip and arrival to timeTip.
 * Both values are nullable, so a missing or null key simply leaves that field null, and no input
 * key is required.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WithdrawTipJsonAdapter(moshi: Moshi) : JsonAdapter<WithdrawTip>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "handle", "arrival"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java, setOf(), "tip"
    )
    override fun toString(): String = "GeneratedJsonAdapter(WithdrawTip)"

    override fun fromJson(reader: JsonReader): WithdrawTip {
        var tip: String? = null
        // This local is named after the JSON key arrival but feeds the timeTip constructor
        // argument.
        var arrival: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is handle and index 1 is arrival, matching the options order; unknown keys
            // come back as -1 and are skipped.
            when (reader.selectName(options)) {
                0 -> {
                    tip = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    arrival = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return WithdrawTip(
            tip = tip,
            timeTip = arrival
        )
    }

    override fun toJson(writer: JsonWriter, value: WithdrawTip?) {
        // A null WithdrawTip itself is rejected; callers that need null output must use
        // nullSafe().
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("handle")
        nullableStringAdapter.toJson(writer, value.tip)
        writer.name("arrival")
        nullableStringAdapter.toJson(writer, value.timeTip)
        writer.endObject()
    }
}
