/*
 * Converts RespRechargeETCCard to and from JSON, with one nullable RechargeETCCardInfo adapter
 * shared by the "order" and "eco_info" keys. Unlike the required-field adapters, fromJson makes no
 * null or missing checks. Both locals start as null and go straight to the constructor, so any
 * subset of the two keys is accepted.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.cyrivel.lmps.driver.bean.RechargeETCCardInfo

class RespRechargeETCCardJsonAdapter(moshi: Moshi) : JsonAdapter<RespRechargeETCCard>() {
    private val options: JsonReader.Options
    private val nullableRechargeETCCardInfoAdapter: JsonAdapter<RechargeETCCardInfo?>

    override fun toString(): String {
        return "GeneratedJsonAdapter(RespRechargeETCCard)"
    }

    init {
        // Index 0 is "order" and 1 is "eco_info", matching the branches in fromJson and the write
        // order in toJson.
        val options = JsonReader.Options.of("order", "eco_info")
        this.options = options
        val nullableRechargeETCCardInfoAdapter = moshi.adapter<RechargeETCCardInfo?>(RechargeETCCardInfo::class.java,
                emptySet(), "rechargeETCCardInfo")
        this.nullableRechargeETCCardInfoAdapter = nullableRechargeETCCardInfoAdapter
    }

    override fun fromJson(reader: JsonReader): RespRechargeETCCard {
        reader.beginObject()
        var rechargeETCCardInfo: RechargeETCCardInfo? = null
        var rechargeMemberETCCardInfo: RechargeETCCardInfo? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null and an absent key both leave the field null. A repeated key keeps
                // its last value.
                0 -> rechargeETCCardInfo = nullableRechargeETCCardInfoAdapter.fromJson(reader)
                1 -> rechargeMemberETCCardInfo = nullableRechargeETCCardInfoAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Example: {"eco_info":{...}} yields RespRechargeETCCard(null, info).
        return RespRechargeETCCard(rechargeETCCardInfo, rechargeMemberETCCardInfo)
    }

    override fun toJson(writer: JsonWriter, value: RespRechargeETCCard?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("order")
        // Both keys are written for every value, and a null field is handed to the adapter like
        // any other.
        nullableRechargeETCCardInfoAdapter.toJson(writer, value.rechargeETCCardInfo)
        writer.name("eco_info")
        nullableRechargeETCCardInfoAdapter.toJson(writer, value.rechargeMemberETCCardInfo)
        writer.endObject()
    }
}
