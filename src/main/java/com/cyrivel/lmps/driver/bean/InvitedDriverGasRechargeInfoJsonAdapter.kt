/*
 * Converts InvitedDriverGasRechargeInfo to and from JSON objects keyed by the dd_gc_ names. Both
 * amounts are required while the recent time may be null or absent, so fromJson collects values in
 * nullable locals and validates them only after the object ends. Dates go through whatever Date
 * adapter the Moshi instance provides.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

class InvitedDriverGasRechargeInfoJsonAdapter(moshi: Moshi) : JsonAdapter<InvitedDriverGasRechargeInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("dd_gc_total_recharge", "dd_gc_recent_recharge_time", "dd_gc_recent_recharge_amount")
    /**
     * One adapter serves both amount fields.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet<Annotation>(), "totalRechargeMoney")
    private val nullableDateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet<Annotation>(), "recentTime")

    override fun toString(): String = "GeneratedJsonAdapter(InvitedDriverGasRechargeInfo)"

    override fun fromJson(reader: JsonReader): InvitedDriverGasRechargeInfo {
        reader.beginObject()
        // Null here means the key has not been seen yet.
        var totalRechargeMoney: Int? = null
        var recentTime: Date? = null
        var recentRechargeMoney: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys outside the options list are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null for an amount throws at once instead of waiting for the missing
                // check.
                0 -> totalRechargeMoney = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalRechargeMoney", "dd_gc_total_recharge", reader)
                // A null from JSON is kept as is; no default replaces it.
                1 -> recentTime = nullableDateAdapter.fromJson(reader)
                2 -> recentRechargeMoney = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recentRechargeMoney", "dd_gc_recent_recharge_amount", reader)
            }
        }
        reader.endObject()
        // An amount key absent from the object throws missingProperty; an absent time becomes
        // null.
        return InvitedDriverGasRechargeInfo(
                totalRechargeMoney ?: throw Util.missingProperty("totalRechargeMoney", "dd_gc_total_recharge", reader),
                recentTime,
                recentRechargeMoney ?: throw Util.missingProperty("recentRechargeMoney", "dd_gc_recent_recharge_amount", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: InvitedDriverGasRechargeInfo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dd_gc_total_recharge")
        intAdapter.toJson(writer, value.totalRechargeMoney)
        writer.name("dd_gc_recent_recharge_time")
        nullableDateAdapter.toJson(writer, value.recentTime)
        writer.name("dd_gc_recent_recharge_amount")
        intAdapter.toJson(writer, value.recentRechargeMoney)
        writer.endObject()
    }
}
