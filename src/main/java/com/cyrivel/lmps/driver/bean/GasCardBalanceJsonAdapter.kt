/*
 * Converts GasCardBalance to and from a JSON object, reading the three amount keys as Ints and the
 * sync time through a Date adapter. fromJson fills nullable locals while scanning keys in any
 * order. After endObject it checks that every amount was seen, so a missing amount fails only once
 * the whole object has been consumed. The sync time may be absent or null and then stays null.
 * toJson writes the four keys in a fixed order.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

class GasCardBalanceJsonAdapter(moshi: Moshi) : JsonAdapter<GasCardBalance>() {

    /**
     * The position of each name here must match the when branches in fromJson.
     */
    private val options = JsonReader.Options
        .of("gca_amount", "gca_provisions_amount", "gca_usable_amount", "gca_last_sync_time")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf<Annotation>(), "totalAmount")
    /**
     * The Moshi instance passed in must be able to supply a Date adapter, because this lookup runs
     * when the adapter is constructed.
     */
    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, setOf<Annotation>(), "lastSyncTime")

    override fun fromJson(reader: JsonReader): GasCardBalance {
        reader.beginObject()
        var totalAmount: Int? = null
        var rechargingAmount: Int? = null
        var availableAmount: Int? = null
        var lastSyncTime: Date? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An amount given as JSON null fails right away, while a missing amount is
                // reported only after the loop.
                0 -> totalAmount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalAmount", "gca_amount", reader)
                1 -> rechargingAmount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rechargingAmount", "gca_provisions_amount", reader)
                2 -> availableAmount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("availableAmount", "gca_usable_amount", reader)
                // There is no null check, so a JSON null and an absent key both leave lastSyncTime
                // null.
                3 -> lastSyncTime = nullableDateAdapter.fromJson(reader)
                -1 -> {
                    // Unmatched keys are skipped name first, then value, so the reader stays
                    // aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"gca_amount":500,"gca_usable_amount":300} passes the totalAmount check and
        // then fails on rechargingAmount, because the checks run in argument order.
        return GasCardBalance(
            totalAmount = totalAmount ?: throw Util.missingProperty("totalAmount", "gca_amount", reader),
            rechargingAmount = rechargingAmount
                ?: throw Util.missingProperty("rechargingAmount", "gca_provisions_amount", reader),
            availableAmount = availableAmount
                ?: throw Util.missingProperty("availableAmount", "gca_usable_amount", reader),
            lastSyncTime = lastSyncTime
        )
    }

    override fun toJson(writer: JsonWriter, value: GasCardBalance?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("gca_amount")
        intAdapter.toJson(writer, value.totalAmount)
        writer.name("gca_provisions_amount")
        intAdapter.toJson(writer, value.rechargingAmount)
        writer.name("gca_usable_amount")
        intAdapter.toJson(writer, value.availableAmount)
        writer.name("gca_last_sync_time")
        nullableDateAdapter.toJson(writer, value.lastSyncTime)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(GasCardBalance)"
    }
}
