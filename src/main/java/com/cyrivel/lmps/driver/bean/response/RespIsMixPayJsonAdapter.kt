/*
 * Reads and writes the single can_mix_pay boolean of RespIsMixPay. Unknown keys are skipped, a
 * null value or an absent key throws, and toJson always writes that one key.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RespIsMixPayJsonAdapter(moshi: Moshi) : JsonAdapter<RespIsMixPay>() {

    private val options: JsonReader.Options = JsonReader.Options.of("can_mix_pay")

    /**
     * The name argument only labels lookup errors.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            kotlin.collections.emptySet(), "isMixPay")

    override fun fromJson(reader: JsonReader): RespIsMixPay {
        var isMixPay: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws immediately: {"can_mix_pay": null} fails here, while
                // {"other": 1} fails later as a missing key.
                0 -> isMixPay = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isMixPay", "can_mix_pay", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checked only after endObject, so an object without can_mix_pay arrives with isMixPay
        // null and throws here.
        return RespIsMixPay(
                isMixPay = isMixPay
                        ?: throw Util.missingProperty("isMixPay", "can_mix_pay", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RespIsMixPay?) {
        if (value == null) {
            // Non-null input is required; wrap with nullSafe() to write nullable values.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("can_mix_pay")
        booleanAdapter.toJson(writer, value.isMixPay)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(RespIsMixPay)"
}
