/*
 * Maps ReqGasCardDiscount to a JSON object with gc_sid, recharge_amount and recharge_type, and
 * back again. fromJson stores each field in a nullable local as its key appears, in any order. It
 * then builds the object and throws if any of the three is absent. toJson always writes all three
 * in a fixed order. One Long adapter and one Int adapter, both taken from Moshi at construction,
 * handle every field.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * 获取加油卡优惠
 */
class ReqGasCardDiscountJsonAdapter(moshi: Moshi) : JsonAdapter<ReqGasCardDiscount>() {
    /**
     * Indices 0, 1 and 2 map to gasCardId, money and rechargeType in the when below.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("gc_sid", "recharge_amount", "recharge_type")
    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter<Long>(Long::class.java, emptySet(), "gasCardId")
    /**
     * Shared by money and rechargeType, so changing it affects both fields.
     */
    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter<Int>(Int::class.java, emptySet(), "money")

    override fun toString(): String = "GeneratedJsonAdapter(ReqGasCardDiscount)"

    override fun fromJson(reader: JsonReader): ReqGasCardDiscount {
        var gasCardId: Long? = null
        var money: Int? = null
        var rechargeType: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> gasCardId = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("gasCardId", "gc_sid", reader)
                // recharge_amount is taken as the integer stored in money, with no scaling,
                // because the primary constructor is used.
                1 -> money = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("money", "recharge_amount", reader)
                2 -> rechargeType = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("rechargeType", "recharge_type", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in field order, so when gc_sid and recharge_type are both
        // absent, the error names gasCardId.
        return ReqGasCardDiscount(
                gasCardId
                        ?: throw Util.missingProperty("gasCardId", "gc_sid", reader),
                money
                        ?: throw Util.missingProperty("money", "recharge_amount", reader),
                rechargeType
                        ?: throw Util.missingProperty("rechargeType", "recharge_type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ReqGasCardDiscount?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("gc_sid")
        longAdapter.toJson(writer, value.gasCardId)
        writer.name("recharge_amount")
        intAdapter.toJson(writer, value.money)
        writer.name("recharge_type")
        intAdapter.toJson(writer, value.rechargeType)
        writer.endObject()
    }
}
