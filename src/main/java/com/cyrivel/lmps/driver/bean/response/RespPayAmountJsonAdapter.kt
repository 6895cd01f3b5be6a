/*
 * Converts RespPayAmount to and from JSON, mapping four snake_case keys onto its constructor
 * parameters. The three required amounts share one Int adapter and the coupon amount uses a
 * separate nullable one. fromJson collects each value into a local, in any key order, and only
 * after the object closes does it check the required ones and construct the result. toJson writes
 * all four keys in a fixed order.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * @see RespPayAmount
 */
class RespPayAmountJsonAdapter(moshi: Moshi) : JsonAdapter<RespPayAmount>() {
    /**
     * Option indexes 0 to 3 follow this key order and must stay in step with the when branches in
     * fromJson.
     */
    private val options: Options = Options.of("amount", "discount_amount", "pay_amount", "coupon_adjustment_amount")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "amount")
    /**
     * Asking for the boxed Integer type gets Moshi's null-tolerant adapter, so a JSON null coupon
     * becomes null instead of an error.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "couponAmount")

    override fun fromJson(reader: JsonReader): RespPayAmount {
        var amount: Int? = null
        var discountAmount: Int? = null
        var payAmount: Int? = null
        var couponAmount: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> amount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
                        "amount", reader)
                1 -> discountAmount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discountAmount",
                        "discount_amount", reader)
                2 -> payAmount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payAmount",
                        "pay_amount", reader)
                // There is no null check here: a missing coupon_adjustment_amount and a null one
                // both leave couponAmount null.
                3 -> couponAmount = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any absent required key throws; for example, an object holding only amount and
        // pay_amount fails on discount_amount.
        return RespPayAmount(
                amount ?: throw Util.missingProperty("amount", "amount", reader),
                discountAmount ?: throw Util.missingProperty("discountAmount",
                        "discount_amount", reader),
                payAmount ?: throw Util.missingProperty("payAmount", "pay_amount", reader),
                couponAmount
        )
    }

    override fun toJson(writer: JsonWriter, value: RespPayAmount?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        intAdapter.toJson(writer, value.amount)
        writer.name("discount_amount")
        intAdapter.toJson(writer, value.discountAmount)
        writer.name("pay_amount")
        intAdapter.toJson(writer, value.payAmount)
        writer.name("coupon_adjustment_amount")
        // Under Moshi's default of not serializing nulls, a null coupon drops this key from the
        // output.
        nullableIntAdapter.toJson(writer, value.couponAmount)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RespPayAmount)"
    }
}
