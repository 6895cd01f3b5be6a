/*
 * Reads and writes ReqRechargeMemberETCCard as a JSON object keyed tf_sid, ec_sid and amount.
 * fromJson collects each known key into a nullable local, skips unknown ones, requires both ids
 * and assigns amount after construction. toJson writes the three keys in the same order. One Long
 * adapter handles both ids.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReqRechargeMemberETCCardJsonAdapter(moshi: Moshi) : JsonAdapter<ReqRechargeMemberETCCard>() {

    private val options: JsonReader.Options = JsonReader.Options.of("tf_sid", "ec_sid", "amount")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "miroroId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "amount")

    override fun fromJson(reader: JsonReader): ReqRechargeMemberETCCard {
        var miroroId: Long? = null
        var etcCardId: Long? = null
        var amount: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Branch numbers follow options: 0 is tf_sid, 1 is ec_sid and 2 is amount, and a
            // repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for any known key throws unexpectedNull, which differs
                // from an absent key, since only the ids are required.
                0 -> miroroId = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("miroroId", "tf_sid", reader)
                1 -> etcCardId = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("etcCardId", "ec_sid", reader)
                2 -> amount = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("amount", "amount", reader)
            }
        }
        reader.endObject()
        // Either id missing throws missingProperty, naming both the property and its JSON key, and
        // an absent amount leaves the class default of 0.
        return ReqRechargeMemberETCCard(miroroId = miroroId
                                                      ?: throw Util.missingProperty("miroroId", "tf_sid", reader),
                                        etcCardId = etcCardId
                                                    ?: throw Util.missingProperty("etcCardId", "ec_sid", reader)).apply {
            this.amount = amount ?: this.amount
        }
    }

    override fun toJson(writer: JsonWriter, value: ReqRechargeMemberETCCard?) {
        // Null is rejected instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tf_sid")
        longAdapter.toJson(writer, value.miroroId)
        writer.name("ec_sid")
        longAdapter.toJson(writer, value.etcCardId)
        writer.name("amount")
        intAdapter.toJson(writer, value.amount)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${ReqRechargeMemberETCCard::class.java.simpleName})"
}
