/*
 * Reads and writes ReqRechargeGasCard as JSON with the keys gc_sid, recharge_type and gco_amount.
 * Because rechargeType has a default value, fromJson records in a bit mask whether recharge_type
 * was read. It then builds the object through Kotlin's default-argument constructor, which applies
 * the default for each set bit, and assigns amount after construction. toJson writes all three
 * keys in a fixed order.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReqRechargeGasCardJsonAdapter(moshi: Moshi) : JsonAdapter<ReqRechargeGasCard>() {

    private val options: JsonReader.Options = JsonReader.Options.of("gc_sid", "recharge_type", "gco_amount")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "gasCardId")

    /**
     * The same Int adapter serves both recharge_type and gco_amount.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "rechargeType")

    /**
     * Looked up by reflection on the first fromJson call and reused after that.
     */
    @Volatile
    private var constructorRef: Constructor<ReqRechargeGasCard>? = null

    override fun fromJson(reader: JsonReader): ReqRechargeGasCard {
        var gasCardId: Long? = null
        var rechargeType: Int? = 0
        var amount: Int? = null
        // Starts with every bit set, meaning every defaulted parameter takes its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> gasCardId = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("gasCardId", "gc_sid", reader)
                1 -> {
                    rechargeType = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("rechargeType", "recharge_type", reader)
                    // Clear the default-value bit so the read rechargeType is used
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> amount = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("amount", "gco_amount", reader)
            }
        }
        reader.endObject()
        // Synthetic constructor that applies default arguments according to the mask
        val constructor = constructorRef ?: ReqRechargeGasCard::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // When recharge_type was absent, the 0 passed for rechargeType is ignored and
        // RECHARGE_CARD_TYPE is used, and the trailing null fills the marker slot.
        return constructor.newInstance(
                gasCardId ?: throw Util.missingProperty("gasCardId", "gc_sid", reader),
                rechargeType,
                mask0,
                null
                                      ).apply {
            this.amount = amount ?: this.amount
        }
    }

    override fun toJson(writer: JsonWriter, value: ReqRechargeGasCard?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("gc_sid")
        longAdapter.toJson(writer, value.gasCardId)
        writer.name("recharge_type")
        intAdapter.toJson(writer, value.rechargeType)
        writer.name("gco_amount")
        intAdapter.toJson(writer, value.amount)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${ReqRechargeGasCard::class.java.simpleName})"
}
