/*
 * Converts RefundOrder values to and from JSON objects through Moshi. The field adapters are
 * looked up once, when the adapter is built, and both directions share them. fromJson reads keys
 * in any order into local nullable holders, skips keys it does not know, and builds the
 * RefundOrder only after the object closes. It throws if a required key is absent or holds JSON
 * null. toJson writes all fifteen keys in one fixed order.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

class RefundOrderJsonAdapter(moshi: Moshi) : JsonAdapter<RefundOrder>() {
    /**
     * selectName returns a key's position in this list, and the when branches in fromJson match on
     * those positions, so inserting or reordering a key shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("amount", "description",
        "gas_station_name", "gas_station_uuid", "is_auditing", "is_rejected", "is_succeed", "reason",
        "refuel_uuid", "refund_time", "create_time", "refund_uuid", "status_name", "type_name",
        "audit_reply")
    /**
     * A single adapter per type serves every field of that type; the last argument only names the
     * property in Moshi's error if no adapter can be found.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
        emptySet(), "amount")
    /**
     * Shared by all required String fields; it yields null for a JSON null, and each branch below
     * turns that into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "description")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
        emptySet(), "isAuditing")
    /**
     * Moshi has no built-in Date adapter, so the Moshi passed in must already have one registered,
     * or building this adapter fails.
     */
    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
        "refundTime")
    /**
     * Kept apart from stringAdapter because typeName and auditReply accept null, which passes
     * straight through here.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "typeName")

    override fun toString(): String = "GeneratedJsonAdapter(RefundOrder)"

    /**
     * Each local stays null until its key is seen, so at the end a null required local means the
     * key never appeared.
     */
    override fun fromJson(reader: JsonReader): RefundOrder {
        reader.beginObject()
        var amount: Int? = null
        var description: String? = null
        var gasStationName: String? = null
        var gasStationUuid: String? = null
        var isAuditing: Boolean? = null
        var isRejected: Boolean? = null
        var isSucceed: Boolean? = null
        var reason: String? = null
        var refuelUuid: String? = null
        var refundTime: Date? = null
        var createTime: Date? = null
        var refundUuid: String? = null
        var statusName: String? = null
        var typeName: String? = null
        var auditReply: String? = null
        while (reader.hasNext()) {
            // Returns -1 for any key not in options.
            when (reader.selectName(options)) {
                // A key that is present but null fails at once with unexpectedNull, while an
                // absent key fails later with missingProperty: {"amount":null} throws here, {}
                // throws when the object is built.
                0 -> amount = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("amount", "amount", reader)
                1 -> description = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("description", "description", reader)
                2 -> gasStationName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("gasStationName", "gas_station_name", reader)
                3 -> gasStationUuid = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("gasStationUuid", "gas_station_uuid", reader)
                4 -> isAuditing = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isAuditing", "is_auditing", reader)
                5 -> isRejected = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isRejected", "is_rejected", reader)
                6 -> isSucceed = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isSucceed", "is_succeed", reader)
                7 -> reason = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("reason", "reason", reader)
                8 -> refuelUuid = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("refuelUuid", "refuel_uuid", reader)
                // refund_time and create_time may be null or absent, and both cases leave the
                // value null without error.
                9 -> refundTime = nullableDateAdapter.fromJson(reader)
                10 -> createTime = nullableDateAdapter.fromJson(reader)
                11 -> refundUuid = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("refundUuid", "refund_uuid", reader)
                12 -> statusName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("statusName", "status_name", reader)
                // typeName and auditReply are optional in the same way as the two dates.
                13 -> typeName = nullableStringAdapter.fromJson(reader)
                14 -> auditReply = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue must follow skipName so the reader moves past the unknown value to
                    // the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key appears twice, the later value wins, because each branch simply overwrites its
        // local.
        return RefundOrder(
            amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
            description = description ?: throw Util.missingProperty("description", "description",
                reader),
            gasStationName = gasStationName ?: throw Util.missingProperty("gasStationName",
                "gas_station_name", reader),
            gasStationUuid = gasStationUuid ?: throw Util.missingProperty("gasStationUuid",
                "gas_station_uuid", reader),
            isAuditing = isAuditing ?: throw Util.missingProperty("isAuditing", "is_auditing",
                reader),
            isRejected = isRejected ?: throw Util.missingProperty("isRejected", "is_rejected",
                reader),
            isSucceed = isSucceed ?: throw Util.missingProperty("isSucceed", "is_succeed",
                reader),
            reason = reason ?: throw Util.missingProperty("reason", "reason", reader),
            refuelUuid = refuelUuid ?: throw Util.missingProperty("refuelUuid", "refuel_uuid",
                reader),
            refundTime = refundTime,
            createTime = createTime,
            refundUuid = refundUuid ?: throw Util.missingProperty("refundUuid", "refund_uuid",
                reader),
            statusName = statusName ?: throw Util.missingProperty("statusName", "status_name",
                reader),
            typeName = typeName,
            auditReply = auditReply
        )
    }

    /**
     * The adapter refuses a null RefundOrder; a caller needing null support wraps it with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: RefundOrder?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null optional fields are still handed to their adapters, and the writer's serializeNulls
        // setting decides whether their keys appear in the output.
        writer.beginObject()
        writer.name("amount")
        intAdapter.toJson(writer, value.amount)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("gas_station_name")
        stringAdapter.toJson(writer, value.gasStationName)
        writer.name("gas_station_uuid")
        stringAdapter.toJson(writer, value.gasStationUuid)
        writer.name("is_auditing")
        booleanAdapter.toJson(writer, value.isAuditing)
        writer.name("is_rejected")
        booleanAdapter.toJson(writer, value.isRejected)
        writer.name("is_succeed")
        booleanAdapter.toJson(writer, value.isSucceed)
        writer.name("reason")
        stringAdapter.toJson(writer, value.reason)
        writer.name("refuel_uuid")
        stringAdapter.toJson(writer, value.refuelUuid)
        writer.name("refund_time")
        nullableDateAdapter.toJson(writer, value.refundTime)
        writer.name("create_time")
        nullableDateAdapter.toJson(writer, value.createTime)
        writer.name("refund_uuid")
        stringAdapter.toJson(writer, value.refundUuid)
        writer.name("status_name")
        stringAdapter.toJson(writer, value.statusName)
        writer.name("type_name")
        nullableStringAdapter.toJson(writer, value.typeName)
        writer.name("audit_reply")
        nullableStringAdapter.toJson(writer, value.auditReply)
        writer.endObject()
    }
}
