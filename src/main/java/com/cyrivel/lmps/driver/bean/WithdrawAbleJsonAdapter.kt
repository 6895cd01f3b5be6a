/*
 * Converts WithdrawAble objects to and from a JSON object with the keys able_apply,
 * unable_apply_reason and able_auth_name. fromJson reads the keys in any order into local holders
 * and skips unknown keys. It builds the object only after the whole JSON object is consumed, and
 * fails if either boolean is absent or null. toJson always writes the three keys in a fixed order.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WithdrawAbleJsonAdapter(moshi: Moshi) : JsonAdapter<WithdrawAble>() {
    /**
     * selectName returns the index of a key in this list, so the order here must match the branch
     * numbers in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "able_apply", "unable_apply_reason", "able_auth_name"
    )
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType, setOf(), "isEnable"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java, setOf(), "reason"
    )
    override fun toString(): String = "GeneratedJsonAdapter(WithdrawAble)"

    override fun fromJson(reader: JsonReader): WithdrawAble {
        var isEnable: Boolean? = null
        var reason: String? = null
        // Nullable holders let a missing key be told apart from a false value; if a key repeats,
        // the last occurrence wins.
        var isNeedAuth: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    isEnable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isEnable",
                        "able_apply", reader
                    )
                }
                1 -> {
                    reason = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    isNeedAuth = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isNeedAuth",
                        "able_auth_name", reader
                    )
                }
                -1 -> {
                    // Unknown keys are dropped, name and value, so extra server fields don't break
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return WithdrawAble(
            isEnable = isEnable ?: throw Util.missingProperty("isEnable", "able_apply", reader),
            reason = reason,
            isNeedAuth = isNeedAuth ?: throw Util.missingProperty(
                "isNeedAuth",
                "able_auth_name", reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: WithdrawAble?) {
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("able_apply")
        booleanAdapter.toJson(writer, value.isEnable)
        writer.name("unable_apply_reason")
        // A null reason is written or omitted according to the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.reason)
        writer.name("able_auth_name")
        booleanAdapter.toJson(writer, value.isNeedAuth)
        writer.endObject()
    }
}
