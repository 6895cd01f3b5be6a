/*
 * Reads and writes ReqRechargeETCCard as a JSON object keyed ec_sid and ecr_amount. fromJson
 * gathers each known key into a nullable local, skips the rest, builds the object from ec_sid and
 * then assigns the amount. toJson emits both keys in a fixed order.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReqRechargeETCCardJsonAdapter(moshi: Moshi) : JsonAdapter<ReqRechargeETCCard>() {

    private val options: JsonReader.Options = JsonReader.Options.of("ec_sid", "ecr_amount")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "etcCardId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "amount")

    override fun fromJson(reader: JsonReader): ReqRechargeETCCard {
        var etcCardId: Long? = null
        var amount: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is ec_sid and 1 is ecr_amount, matching the order in options, and a repeated
            // key overwrites the earlier value while an explicit JSON null throws.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> etcCardId = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("etcCardId", "ec_sid", reader)
                1 -> amount = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("amount", "ecr_amount", reader)
            }
        }
        reader.endObject()
        // ec_sid must be present or missingProperty throws, and without ecr_amount the amount
        // stays at the class default of 0.
        return ReqRechargeETCCard(etcCardId = etcCardId ?: throw Util.missingProperty("etcCardId", "ec_sid", reader)).apply {
            this.amount = amount ?: this.amount
        }
    }

    override fun toJson(writer: JsonWriter, value: ReqRechargeETCCard?) {
        // Null input is rejected here rather than written as JSON null, so callers that need null
        // output must wrap the adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ec_sid")
        longAdapter.toJson(writer, value.etcCardId)
        writer.name("ecr_amount")
        intAdapter.toJson(writer, value.amount)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${ReqRechargeETCCard::class.java.simpleName})"
}
