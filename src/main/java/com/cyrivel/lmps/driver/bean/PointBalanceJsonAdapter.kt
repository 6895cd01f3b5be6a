/*
 * Reads and writes PointBalance JSON with Moshi's streaming API. The three integer amounts are
 * required and share one Int delegate, while last_sync_time is optional and goes through a Date
 * delegate. fromJson gathers values into nullable locals, skips unknown keys, and checks the
 * required ones after the object closes. toJson writes the four keys in the order listed in
 * options.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

/**
 * JsonAdapter for [PointBalance].
 */
class PointBalanceJsonAdapter(moshi: Moshi) : JsonAdapter<PointBalance>() {
    /**
     * A key's position in this list is the index selectName returns, which the when branches in
     * fromJson rely on.
     */
    private val options = JsonReader.Options.of("point_amount", "provisions_point_amount",
            "usable_point_amount", "last_sync_time")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet<Annotation>(), "totalAmount")

    /**
     * Moshi has no built-in adapter for java.util.Date, so the Moshi passed in needs one
     * registered, or this lookup fails during construction.
     */
    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet<Annotation>(), "lastSyncTime")

    override fun fromJson(reader: JsonReader): PointBalance {
        reader.beginObject()
        var totalAmount: Int? = null
        var rechargingAmount: Int? = null
        var availableAmount: Int? = null
        var lastSyncTime: Date? = null
        // A repeated key overwrites the earlier value; an unknown key has both its name and its
        // value skipped, so the loop stays aligned on the next key.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null for any amount fails at once with a JsonDataException naming
                // the property and the key.
                0 -> totalAmount = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("totalAmount",
                                "point_amount", reader)
                1 -> rechargingAmount = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("rechargingAmount",
                                "provisions_point_amount", reader)
                2 -> availableAmount = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("availableAmount",
                                "usable_point_amount", reader)
                3 -> lastSyncTime = nullableDateAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // A missing amount key fails here, after the whole object is read. For example,
        // {"point_amount":100} passes the totalAmount check but fails on provisions_point_amount.
        if (totalAmount == null) {
            throw Util.missingProperty("totalAmount", "point_amount", reader)
        }
        if (rechargingAmount == null) {
            throw Util.missingProperty("rechargingAmount", "provisions_point_amount",
                    reader)
        }
        if (availableAmount == null) {
            throw Util.missingProperty("availableAmount", "usable_point_amount", reader)
        }
        return PointBalance(totalAmount, rechargingAmount, availableAmount, lastSyncTime)
    }

    /**
     * Refuses a null value; wrap the adapter with nullSafe() to allow one. A null lastSyncTime is
     * written through the delegate's null handling.
     */
    override fun toJson(writer: JsonWriter, value: PointBalance?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("point_amount")
        intAdapter.toJson(writer, value.totalAmount)
        writer.name("provisions_point_amount")
        intAdapter.toJson(writer, value.rechargingAmount)
        writer.name("usable_point_amount")
        intAdapter.toJson(writer, value.availableAmount)
        writer.name("last_sync_time")
        nullableDateAdapter.toJson(writer, value.lastSyncTime)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PointBalance)"
    }
}
