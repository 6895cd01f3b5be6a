/*
 * Reads and writes Rebate JSON with one adapter per field type, building Rebate through its
 * defaults-aware constructor so absent keys fall back to the data class defaults instead of
 * throwing. fromJson records which keys it saw in a bitmask, then passes the values, the mask and
 * a null marker to a constructor found by reflection and cached in constructorRef. toJson writes
 * all five keys in fixed order and rejects a null Rebate.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class RebateJsonAdapter (moshi: Moshi) : JsonAdapter<Rebate>() {

    private val options = JsonReader.Options.of("gcr_sid", "gcr_rebate_amount", "gcr_rebate_time",
            "gcr_rebate_status", "gcr_rebate_reason")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet<Annotation>(), "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet<Annotation>(), "amount")

    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet<Annotation>(), "time")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "status")

    @Volatile
    private var constructorRef: Constructor<Rebate>? = null

    override fun fromJson(reader: JsonReader): Rebate {
        // id and amount are passed even when absent, but with their mask bits still set the
        // constructor uses the defaults, which are also 0.
        var id: Long = 0
        var amount: Int = 0
        // These nulls reach the constructor only with their bits set, so it substitutes the
        // default, for example Date() for time.
        var time: Date? = null
        var status: String? = null
        var reason: String? = null
        // Each property read clears its bit; set bits make the constructor use the default value
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    var result: Long = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                            "gcr_sid", reader)
                    id = result
                    // Clears bit 0 for id; the later branches clear bits 1 to 4 in constructor
                    // parameter order. Reading only gcr_sid and gcr_rebate_amount leaves mask
                    // 0xFFFFFFFC, so time, status and reason take defaults.
                    mask = mask and (0xFFFFFFFE).toInt()

                }
                1 -> {
                    var result: Int = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
                            "gcr_rebate_amount", reader)
                    amount = result
                    mask = mask and (0xFFFFFFFD).toInt()
                }
                2 -> {
                    // A key present with JSON null still throws; only a missing key gets the
                    // default.
                    var result: Date = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time",
                            "gcr_rebate_time", reader)
                    time = result
                    mask = mask and (0xFFFFFFFB).toInt()
                }
                3 -> {
                    var result = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                            "gcr_rebate_status", reader)
                    status = result
                    mask = mask and (0xFFFFFFF7).toInt()
                }
                4 -> {
                    var result: String = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reason",
                            "gcr_rebate_reason", reader)
                    reason = result
                    mask = mask and (0xFFFFFFEF).toInt()
                }
            }
        }
        reader.endObject()
        var c: Constructor<Rebate>? = constructorRef
        // The reflective lookup runs only while the cache is empty; @Volatile lets other threads
        // see the stored constructor, and two threads racing here just repeat the lookup.
        if (c == null) {
            c = Rebate::class
                    .java
                    .getDeclaredConstructor(Long::class.java, Int::class.java, Date::class.java,
                            String::class.java, String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = c
        }
        // The trailing null fills the marker parameter.
        val result: Rebate = c!!.newInstance(id, amount, time, status, reason, mask, null)
        return result
    }

    override fun toJson(writer: JsonWriter, value: Rebate?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("gcr_sid")
        longAdapter.toJson(writer, value.id)
        writer.name("gcr_rebate_amount")
        intAdapter.toJson(writer, value.amount)
        writer.name("gcr_rebate_time")
        dateAdapter.toJson(writer, value.time)
        writer.name("gcr_rebate_status")
        stringAdapter.toJson(writer, value.status)
        writer.name("gcr_rebate_reason")
        stringAdapter.toJson(writer, value.reason)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Rebate)"
    }
}
