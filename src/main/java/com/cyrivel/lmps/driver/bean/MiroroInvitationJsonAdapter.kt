/*
 * Converts a MiroroInvitation to and from a JSON object whose snake_case keys map onto its nine
 * properties. fromJson matches each key against the options table, reads the value with the
 * adapter for its type and keeps it in a local variable. Once the object closes, it builds the
 * invitation, failing if any required property was never seen. Only responseTime may be absent or
 * null; every other key must appear with a non-null value. toJson writes all nine keys in the same
 * order, so its output carries every key fromJson requires.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

class MiroroInvitationJsonAdapter(moshi: Moshi) : JsonAdapter<MiroroInvitation>() {
    /**
     * The position of each key here is the index selectName returns, so the branches in fromJson
     * depend on this order; inserting a key shifts every later branch.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("tfi_sid", "tf_driver_id", "tf_driver_phone", "tf_driver_name",
            "tfi_status_text", "tfi_reply_time", "show_accept", "show_reject", "evaluate")

    /**
     * One adapter serves both id and captainId, just as stringAdapter serves phone, name and
     * status, and booleanAdapter serves both flags.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "captainPhone")

    private val nullableDateAdapter: JsonAdapter<Date> =
        moshi.adapter(Date::class.java, emptySet(), "responseTime")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isCanAccept")

    private val driverEvaluationAdapter: JsonAdapter<DriverEvaluation> =
        moshi.adapter(DriverEvaluation::class.java, emptySet(), "evaluation")

    override fun fromJson(reader: JsonReader): MiroroInvitation {
        reader.beginObject()
        // Every local starts null so the constructor step can tell a key that never appeared from
        // one that was read.
        var id: Long? = null
        var captainId: Long? = null
        var captainPhone: String? = null
        var captainName: String? = null
        var status: String? = null
        var responseTime: Date? = null
        var isCanAccept: Boolean? = null
        var isCanRefuse: Boolean? = null
        var evaluation: DriverEvaluation? = null
        while (reader.hasNext()) {
            // Returns -1 for a key not in options; a repeated key simply overwrites the earlier
            // value.
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                    "tfi_sid",
                    reader)
                1 -> captainId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("captainId",
                    "tf_driver_id",
                    reader)
                2 -> captainPhone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("captainPhone",
                    "tf_driver_phone",
                    reader)
                3 -> captainName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("captainName",
                    "tf_driver_name",
                    reader)
                4 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                    "tfi_status_text",
                    reader)
                // No null check: an explicit null or a missing tfi_reply_time leaves responseTime
                // null.
                5 -> responseTime = nullableDateAdapter.fromJson(reader)
                6 -> isCanAccept = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isCanAccept",
                    "show_accept",
                    reader)
                7 -> isCanRefuse = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isCanRefuse",
                    "show_reject",
                    reader)
                8 -> evaluation = driverEvaluationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("evaluation",
                    "evaluate",
                    reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A property still null here was never in the JSON and is reported by missingProperty; an
        // explicit JSON null was already rejected in the loop by unexpectedNull. Example: an
        // object lacking evaluate fails here even when all other keys are valid.
        return MiroroInvitation(
            id = id ?: throw Util.missingProperty("id", "tfi_sid", reader),
            captainId = captainId ?: throw Util.missingProperty("captainId",
                "tf_driver_id",
                reader),
            captainPhone = captainPhone ?: throw Util.missingProperty("captainPhone",
                "tf_driver_phone",
                reader),
            captainName = captainName ?: throw Util.missingProperty("captainName",
                "tf_driver_name",
                reader),
            status = status ?: throw Util.missingProperty("status",
                "tfi_status_text",
                reader),
            responseTime = responseTime,
            isCanAccept = isCanAccept ?: throw Util.missingProperty("isCanAccept",
                "show_accept",
                reader),
            isCanRefuse = isCanRefuse ?: throw Util.missingProperty("isCanRefuse",
                "show_reject",
                reader),
            evaluation = evaluation ?: throw Util.missingProperty("evaluation",
                "evaluate",
                reader)
        )
    }

    /**
     * A null value is rejected before anything is written, so the writer is left untouched.
     */
    override fun toJson(writer: JsonWriter, value: MiroroInvitation?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tfi_sid")
        longAdapter.toJson(writer, value.id)
        writer.name("tf_driver_id")
        longAdapter.toJson(writer, value.captainId)
        writer.name("tf_driver_phone")
        stringAdapter.toJson(writer, value.captainPhone)
        writer.name("tf_driver_name")
        stringAdapter.toJson(writer, value.captainName)
        writer.name("tfi_status_text")
        stringAdapter.toJson(writer, value.status)
        writer.name("tfi_reply_time")
        nullableDateAdapter.toJson(writer, value.responseTime)
        writer.name("show_accept")
        booleanAdapter.toJson(writer, value.isCanAccept)
        writer.name("show_reject")
        booleanAdapter.toJson(writer, value.isCanRefuse)
        writer.name("evaluate")
        driverEvaluationAdapter.toJson(writer, value.evaluation)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MiroroInvitation)"
}
