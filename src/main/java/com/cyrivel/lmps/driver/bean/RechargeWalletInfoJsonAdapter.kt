/*
 * Reads and writes RechargeWalletInfo as a JSON object whose two keys, mnbo_amount and mnbo_uuid,
 * are both required.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RechargeWalletInfoJsonAdapter(moshi: Moshi) : JsonAdapter<RechargeWalletInfo>() {
    /**
     * Index 0 is mnbo_amount and index 1 is mnbo_uuid, and the when branches in fromJson rely on
     * this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mnbo_amount", "mnbo_uuid")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "amount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uuid")

    override fun toString(): String = "GeneratedJsonAdapter(RechargeWalletInfo)"

    /**
     * Unknown keys are skipped, and a JSON null for either field throws at once. A key absent from
     * the object throws only after endObject; for example, {"mnbo_amount":5} fails with uuid
     * missing.
     */
    override fun fromJson(reader: JsonReader): RechargeWalletInfo {
        var amount: Int? = null
        var uuid: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> amount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "mnbo_amount", reader)
                1 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "mnbo_uuid", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return RechargeWalletInfo(
                amount = amount ?: throw Util.missingProperty("amount", "mnbo_amount", reader),
                uuid = uuid ?: throw Util.missingProperty("uuid", "mnbo_uuid", reader)
        )
    }

    /**
     * Always writes both keys, amount first. A null value throws instead of emitting JSON null, so
     * callers that need null output must wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: RechargeWalletInfo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mnbo_amount")
        intAdapter.toJson(writer, value.amount)
        writer.name("mnbo_uuid")
        stringAdapter.toJson(writer, value.uuid)
        writer.endObject()
    }
}
