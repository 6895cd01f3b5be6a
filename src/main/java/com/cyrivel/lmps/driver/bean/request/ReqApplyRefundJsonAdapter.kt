package com.cyrivel.lmps.driver.bean.request

import b.n.a.JsonAdapter
import b.n.a.JsonReader
import b.n.a.JsonWriter
import b.n.a.Moshi
import b.n.a.j0.Util

/**
 * GeneratedJsonAdapter for [ReqApplyRefund]
 */
public class ReqApplyRefundJsonAdapter(moshi: Moshi) : JsonAdapter<ReqApplyRefund>() {
    /**
     * The branch numbers in fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("gc_card_no", "refuel_uuid",
            "type", "reason", "description")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
            "cardNo")


    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "type")


    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "desc")


    public override fun toString(): String = "GeneratedJsonAdapter(ReqApplyRefund)"

    public override fun fromJson(reader: JsonReader): ReqApplyRefund {

        reader.b()
        var cardNo: String? = null
        var refundUUID: String? = null
        var type: Int? = null
        var reason: String? = null
        var desc: String? = null
        // No _set flags: every property is a constructor parameter, so absent and null-valued keys
        // are settled in the constructor call.
        while (reader.w()) {
            when (reader.S(options)) {
                -1 -> {

                    reader.U()
                    reader.V()
                }
                0 -> {
                    // gc_card_no, refuel_uuid, type and reason reject JSON null here; description
                    // alone accepts it.
                    cardNo = stringAdapter.fromJson(reader) ?: throw Util.n("cardNo", "gc_card_no",
                            reader)
                }
                1 -> {
                    refundUUID = stringAdapter.fromJson(reader) ?: throw Util.n("refundUUID",
                            "refuel_uuid", reader)
                }
                2 -> {
                    type = intAdapter.fromJson(reader) ?: throw Util.n("type", "type", reader)
                }
                3 -> {
                    reason = stringAdapter.fromJson(reader) ?: throw Util.n("reason", "reason",
                            reader)
                }
                4 -> {
                    desc = nullableStringAdapter.fromJson(reader)

                }
            }
        }
        reader.m()
        // desc stays null if description was absent; the other four keys must all have appeared.
        return ReqApplyRefund(
                cardNo = cardNo ?: throw Util.g("cardNo", "gc_card_no", reader),
                refundUUID = refundUUID ?: throw Util.g("refundUUID", "refuel_uuid", reader),
                type = type ?: throw Util.g("type", "type", reader),
                reason = reason ?: throw Util.g("reason", "reason", reader),
                desc = desc
        )
    }

    /**
     * A null request throws; all five keys are always written, in this order.
     */
    public override fun toJson(writer: JsonWriter, value: ReqApplyRefund?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.y("gc_card_no")
        stringAdapter.toJson(writer, value.cardNo)

        writer.y("refuel_uuid")
        stringAdapter.toJson(writer, value.refundUUID)

        writer.y("type")
        intAdapter.toJson(writer, value.type)

        writer.y("reason")
        stringAdapter.toJson(writer, value.reason)

        writer.y("description")
        nullableStringAdapter.toJson(writer, value.desc)

        writer.t()
    }
}
