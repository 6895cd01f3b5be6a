/*
 * Converts RechargeRecord objects to and from JSON objects whose keys carry a tfr_ prefix, with
 * one Moshi sub-adapter per value type. fromJson matches each key against a fixed name table and
 * collects values into local nullable variables. It builds the record only after the whole object
 * is read. toJson writes the nine keys back in the same fixed order.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

class RechargeRecordJsonAdapter(moshi: Moshi) : JsonAdapter<RechargeRecord>() {
    /**
     * The order of this list sets the indexes 0 to 8 that selectName returns in fromJson, so
     * reordering it without renumbering the when branches stores values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tfr_sid", "tfr_amount", "tfr_pay_time", "tfr_reason", "tfr_obj_no", "tfr_obj_type", "tfr_uuid", "tfr_recharge_status", "tfr_recharge_type")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "amount")

    private val nullableDateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "time")

    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "desc")

    /**
     * Built on the boxed Integer class, so an explicit JSON null reads as a null type.
     */
    private val nullableIntAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType, emptySet(), "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uuid")

    override fun toString(): String = "GeneratedJsonAdapter(RechargeRecord)"

    /**
     * A JSON null for id, amount, uuid, status or rechargeType throws inside the loop. time, desc,
     * cardNo and type stay null when they are null or absent. If a key repeats, the last value
     * wins because each branch only reassigns its variable.
     */
    override fun fromJson(reader: JsonReader): RechargeRecord {
        var id: Long? = null
        var amount: Int? = null
        var time: Date? = null
        var desc: String? = null
        var cardNo: String? = null
        var type: Int? = null
        var uuid: String? = null
        var status: String? = null
        var rechargeType: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "tfr_sid", reader)
                1 -> amount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "tfr_amount", reader)
                2 -> time = nullableDateAdapter.fromJson(reader)
                3 -> desc = nullableStringAdapter.fromJson(reader)
                4 -> cardNo = nullableStringAdapter.fromJson(reader)
                5 -> type = nullableIntAdapter.fromJson(reader)
                6 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "tfr_uuid", reader)
                7 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "tfr_recharge_status", reader)
                8 -> rechargeType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rechargeType", "tfr_recharge_type", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the unknown value, including any nested object or array,
                    // so the next hasNext starts at a key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Absence checks run only here, after endObject, in argument order; for example,
        // {"tfr_sid":1} passes id and then throws for amount.
        return RechargeRecord(
                id = id ?: throw Util.missingProperty("id", "tfr_sid", reader),
                amount = amount ?: throw Util.missingProperty("amount", "tfr_amount", reader),
                time = time,
                desc = desc,
                cardNo = cardNo,
                type = type,
                uuid = uuid ?: throw Util.missingProperty("uuid", "tfr_uuid", reader),
                status = status ?: throw Util.missingProperty("status", "tfr_recharge_status", reader),
                rechargeType = rechargeType ?: throw Util.missingProperty("rechargeType", "tfr_recharge_type", reader)
        )
    }

    /**
     * Writes all nine keys on every call and hands optional fields to their nullable adapters even
     * when they are null. A null record throws instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: RechargeRecord?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tfr_sid")
        longAdapter.toJson(writer, value.id)
        writer.name("tfr_amount")
        intAdapter.toJson(writer, value.amount)
        writer.name("tfr_pay_time")
        nullableDateAdapter.toJson(writer, value.time)
        writer.name("tfr_reason")
        nullableStringAdapter.toJson(writer, value.desc)
        writer.name("tfr_obj_no")
        nullableStringAdapter.toJson(writer, value.cardNo)
        writer.name("tfr_obj_type")
        nullableIntAdapter.toJson(writer, value.type)
        writer.name("tfr_uuid")
        stringAdapter.toJson(writer, value.uuid)
        writer.name("tfr_recharge_status")
        stringAdapter.toJson(writer, value.status)
        writer.name("tfr_recharge_type")
        intAdapter.toJson(writer, value.rechargeType)
        writer.endObject()
    }
}
