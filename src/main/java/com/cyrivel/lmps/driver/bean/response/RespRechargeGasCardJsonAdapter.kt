/*
 * Reads and writes RespRechargeGasCard, routing both the "order" and "gco_info" values through a
 * single nullable RechargeGasCardInfo adapter taken from Moshi. No field is required, so fromJson
 * never throws for a null or missing key. It only fails where the reader or the nested adapter
 * fails on malformed input.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.cyrivel.lmps.driver.bean.RechargeGasCardInfo

class RespRechargeGasCardJsonAdapter(moshi: Moshi) : JsonAdapter<RespRechargeGasCard>() {
    private val options: JsonReader.Options
    private val nullableRechargeGasCardInfoAdapter: JsonAdapter<RechargeGasCardInfo?>

    override fun toString(): String {
        return "GeneratedJsonAdapter(RespRechargeGasCard)"
    }

    init {
        // Index 0 maps to "order" and 1 to "gco_info". Reordering these would swap the fields in
        // fromJson.
        val options = JsonReader.Options.of("order", "gco_info")
        this.options = options
        val nullableRechargeGasCardInfoAdapter = moshi.adapter<RechargeGasCardInfo?>(RechargeGasCardInfo::class.java,
                emptySet(), "rechargeGasCardInfo")
        this.nullableRechargeGasCardInfoAdapter = nullableRechargeGasCardInfoAdapter
    }

    override fun fromJson(reader: JsonReader): RespRechargeGasCard {
        reader.beginObject()
        var rechargeGasCardInfo: RechargeGasCardInfo? = null
        var rechargeMemberGasCardInfo: RechargeGasCardInfo? = null
        while (reader.hasNext()) {
            // Keys not in the table return -1 and are skipped with their values, so unrelated
            // response fields pass harmlessly.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> rechargeGasCardInfo = nullableRechargeGasCardInfoAdapter.fromJson(reader)
                // JSON null, or no "gco_info" key at all, leaves this field null. If the key
                // repeats, the last occurrence wins.
                1 -> rechargeMemberGasCardInfo = nullableRechargeGasCardInfoAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Example: {"order":{...},"gco_info":null} yields RespRechargeGasCard(info, null).
        return RespRechargeGasCard(rechargeGasCardInfo, rechargeMemberGasCardInfo)
    }

    override fun toJson(writer: JsonWriter, value: RespRechargeGasCard?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("order")
        // toJson emits both keys in table order even when a field is null, passing the null to the
        // shared adapter.
        nullableRechargeGasCardInfoAdapter.toJson(writer, value.rechargeGasCardInfo)
        writer.name("gco_info")
        nullableRechargeGasCardInfoAdapter.toJson(writer, value.rechargeMemberGasCardInfo)
        writer.endObject()
    }
}
