/*
 * Converts ETCRechargeRecord to and from a JSON object with four keys, all of them required and
 * non-null. fromJson reads values into nullable locals so it can tell an absent key from one that
 * holds null. A JSON null fails with unexpectedNull as soon as it is read, while an absent key
 * fails with missingProperty after the object ends. Unknown keys are skipped, and a repeated key
 * keeps its last value. toJson writes the four keys back in the same order.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

class ETCRechargeRecordJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ETCRechargeRecord>() {
    private val options: JsonReader.Options = JsonReader.Options.of("ecr_sid",
            "ecr_amount", "create_time", "ecr_status_name")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
            emptySet<Annotation>(), "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
            emptySet<Annotation>(), "amount")

    /**
     * Moshi has no built-in adapter for java.util.Date, so the Moshi instance must have one
     * registered; otherwise constructing this adapter throws.
     */
    private val dateAdapter: JsonAdapter<Date> = moshi.adapter<Date>(Date::class.java,
            emptySet<Annotation>(), "time")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet<Annotation>(), "status")

    override fun toString(): String = "GeneratedJsonAdapter(ETCRechargeRecord)"

    override fun fromJson(reader: JsonReader): ETCRechargeRecord {
        var id: Long? = null
        var amount: Int? = null
        var time: Date? = null
        var status: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "ecr_sid", reader)
                }
                1 -> {
                    amount = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("amount", "ecr_amount", reader)
                }
                2 -> {
                    time = dateAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("time", "create_time", reader)
                }
                3 -> {
                    status = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("status", "ecr_status_name", reader)
                }
            }
        }
        reader.endObject()
        // Named arguments are evaluated in the order written. With several keys absent, the error
        // therefore names the first of id, amount, time and status.
        return ETCRechargeRecord(
                id = id ?: throw Util.missingProperty("id", "ecr_sid", reader),
                amount = amount ?: throw Util.missingProperty("amount", "ecr_amount", reader),
                time = time ?: throw Util.missingProperty("time", "create_time", reader),
                status = status ?: throw Util.missingProperty("status", "ecr_status_name", reader)
        )
    }

    /**
     * A null record is refused rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: ETCRechargeRecord?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ecr_sid")
        longAdapter.toJson(writer, value.id)
        writer.name("ecr_amount")
        intAdapter.toJson(writer, value.amount)
        writer.name("create_time")
        dateAdapter.toJson(writer, value.time)
        writer.name("ecr_status_name")
        stringAdapter.toJson(writer, value.status)
        writer.endObject()
    }
}
