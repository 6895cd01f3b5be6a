/*
 * Converts between an invoiceable order's JSON object and RespInvoiceOrderListRecord. fromJson
 * matches three keys by position, decodes them with Int, String and Date adapters fetched from
 * Moshi, and builds the record after the object closes. A null value or an absent key throws, and
 * toJson always writes the three keys in the same order.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

class RespInvoiceOrderListRecordJsonAdapter(moshi: Moshi) : JsonAdapter<RespInvoiceOrderListRecord>() {

    /**
     * Positions 0 to 2 here drive the when branches in fromJson; the two must stay in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("order_amount",
            "order_uuid",
            "pay_time")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            kotlin.collections.emptySet(), "orderAmount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            kotlin.collections.emptySet(), "orderUUID")

    /**
     * The Moshi instance must have a Date adapter registered, or building this adapter fails.
     */
    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java,
            kotlin.collections.emptySet(), "payTime")

    override fun fromJson(reader: JsonReader): RespInvoiceOrderListRecord {
        // A null after the loop marks an absent key; a repeated key keeps its last value.
        var orderAmount: Int? = null
        var orderUUID: String? = null
        var payTime: Date? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> orderAmount = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("orderAmount", "order_amount", reader)
                1 -> orderUUID = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("orderUUID", "order_uuid", reader)
                2 -> payTime = dateAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("payTime", "pay_time", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are dropped together with their whole value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"order_amount": 500, "order_uuid": "x"} finishes the loop, then throws
        // here because payTime is missing.
        return RespInvoiceOrderListRecord(
                orderAmount = orderAmount
                        ?: throw Util.missingProperty("orderAmount", "order_amount", reader),
                orderUUID = orderUUID
                        ?: throw Util.missingProperty("orderUUID", "order_uuid", reader),
                payTime = payTime ?: throw Util.missingProperty("payTime", "pay_time", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RespInvoiceOrderListRecord?) {
        if (value == null) {
            // Only non-null records are accepted; wrap the adapter with nullSafe() for nullable
            // values.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("order_amount")
        intAdapter.toJson(writer, value.orderAmount)
        writer.name("order_uuid")
        stringAdapter.toJson(writer, value.orderUUID)
        writer.name("pay_time")
        dateAdapter.toJson(writer, value.payTime)
        writer.endObject()
    }

    /**
     * Labels the adapter with its record type when printed.
     */
    override fun toString() = "GeneratedJsonAdapter(RespInvoiceOrderListRecord)"
}
