/*
 * Moshi adapter that converts RespValidateResult to and from a JSON object with the keys
 * fail_operation, is_validated and message. Both string fields share one nullable String adapter
 * and stay null when absent, while is_validated is read through a Boolean adapter and must be
 * present. Reading goes through the object key by key and matches each name against options by
 * index; writing always emits all three keys in the same order.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RespValidateResultJsonAdapter(moshi: Moshi) : JsonAdapter<RespValidateResult>() {
    /**
     * Order matters: positions 0, 1 and 2 match the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("fail_operation", "is_validated", "message")
    /**
     * Shared by fail_operation and message, since both are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "failOperation")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isValidated")

    override fun toString(): String = "GeneratedJsonAdapter(RespValidateResult)"


    override fun fromJson(reader: JsonReader): RespValidateResult {
        var failOperation: String? = null
        // Kept as a nullable Boolean so that a key that was never seen can be told apart from
        // false when the result is built.
        var isValidated: Boolean? = null
        var message: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> failOperation = nullableStringAdapter.fromJson(reader)
                1 -> isValidated = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "isValidated",
                        "is_validated",
                        reader
                    )
                2 -> message = nullableStringAdapter.fromJson(reader)
                // Name not among the options
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RespValidateResult(
            failOperation = failOperation,
            isValidated = isValidated ?: throw Util.missingProperty(
                "isValidated",
                "is_validated",
                reader
            ),
            message = message
        )
    }

    override fun toJson(writer: JsonWriter, value: RespValidateResult?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fail_operation")
        nullableStringAdapter.toJson(writer, value.failOperation)
        writer.name("is_validated")
        booleanAdapter.toJson(writer, value.isValidated)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}
