/*
 * Maps the immutable ReqApplyRefund data class to and from JSON with Moshi. Every property is a
 * val, so fromJson holds each key in a local and passes all five to the constructor at the end,
 * with no presence flags needed. toJson writes the five keys in declaration order.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * GeneratedJsonAdapter for [ReqApplyRefund]
 */
public class ReqApplyRefundJsonAdapter(moshi: Moshi) : JsonAdapter<ReqApplyRefund>() {
    /**
     * Positions 0 to 4 match the branches in fromJson; unlisted keys yield -1 and are skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("gc_card_no", "refuel_uuid",
            "type", "reason", "description")

    /**
     * One non-null String adapter serves gc_card_no, refuel_uuid and reason.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
            "cardNo")


    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "type")


    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "desc")


    public override fun toString(): String = "GeneratedJsonAdapter(ReqApplyRefund)"

    public override fun fromJson(reader: JsonReader): ReqApplyRefund {

        reader.beginObject()
        var cardNo: String? = null
        var refundUUID: String? = null
        var type: Int? = null
        var reason: String? = null
        var desc: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {

                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // gc_card_no, refuel_uuid, type and reason all reject an explicit null with
                    // unexpectedNull.
                    cardNo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardNo", "gc_card_no",
                            reader)
                }
                1 -> {
                    refundUUID = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refundUUID",
                            "refuel_uuid", reader)
                }
                2 -> {
                    type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                }
                3 -> {
                    reason = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reason", "reason",
                            reader)
                }
                4 -> {
                    // description may be null or absent; either way desc stays null.
                    desc = nullableStringAdapter.fromJson(reader)

                }
            }
        }
        reader.endObject()
        // Each required key that never appeared throws missingProperty; for example, an object
        // lacking reason fails even if the other four keys are present.
        return ReqApplyRefund(
                cardNo = cardNo ?: throw Util.missingProperty("cardNo", "gc_card_no", reader),
                refundUUID = refundUUID ?: throw Util.missingProperty("refundUUID", "refuel_uuid", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                reason = reason ?: throw Util.missingProperty("reason", "reason", reader),
                desc = desc
        )
    }

    public override fun toJson(writer: JsonWriter, value: ReqApplyRefund?) {
        // Null input throws; use nullSafe() to write nulls.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("gc_card_no")
        stringAdapter.toJson(writer, value.cardNo)

        writer.name("refuel_uuid")
        stringAdapter.toJson(writer, value.refundUUID)

        writer.name("type")
        intAdapter.toJson(writer, value.type)

        writer.name("reason")
        stringAdapter.toJson(writer, value.reason)

        writer.name("description")
        // A null desc is written or dropped according to the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.desc)

        writer.endObject()
    }
}
