/*
 * Converts between JSON objects and ReissueETCCardInfo values for Moshi, mapping eight snake_case
 * keys to the constructor's named arguments. fromJson reads the object's entries into local
 * variables one at a time, then builds the instance once the object closes. toJson writes the same
 * keys back in a fixed order. Three delegate adapters, fetched from the Moshi instance when this
 * adapter is built, do the per-value work: one for nullable strings, one for required strings and
 * one for ints.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReissueETCCardInfoJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ReissueETCCardInfo>() {

    /**
     * The key order here fixes the indexes that selectName returns, so the when branches in
     * fromJson must stay in step with it; for example, "oa_work_time" matches index 3.
     */
    private val options = JsonReader.Options.of("tips", "oa_address", "oa_fixed_phone", "oa_work_time", "ec_receive_name",
            "ec_receive_phone", "ec_receive_address", "ecl_fee")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "tips")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "branchAddress")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "fee")

    override fun toString(): String {
        return "GeneratedJsonAdapter(ReissueETCCardInfo)"
    }

    override fun fromJson(reader: JsonReader): ReissueETCCardInfo {
        reader.beginObject()
        var tips: String? = null
        var branchAddress: String? = null
        var branchTelephone: String? = null
        var branchWorkTime: String? = null
        var recipient: String? = null
        var recipientPhone: String? = null
        var recipientAddress: String? = null
        var fee: Int? = null
        // Keys can arrive in any order, and a repeated key overwrites the earlier value. A
        // required value stays null until its key is seen.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> tips = nullableStringAdapter.fromJson(reader)
                // An explicit JSON null for a required key fails here with unexpectedNull, while
                // an absent key is caught only after the loop, with missingProperty.
                1 -> branchAddress = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("branchAddress", "oa_address", reader)
                2 -> branchTelephone = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("branchTelephone", "oa_fixed_phone",
                                reader)
                3 -> branchWorkTime = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("branchWorkTime", "oa_work_time",
                                reader)
                4 -> recipient = nullableStringAdapter.fromJson(reader)
                5 -> recipientPhone = nullableStringAdapter.fromJson(reader)
                6 -> recipientAddress = nullableStringAdapter.fromJson(reader)
                7 -> fee = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("fee", "ecl_fee", reader)
            }
        }
        reader.endObject()
        // tips and the three recipient fields may stay null, but each of the four required locals
        // throws missingProperty when its key never appeared.
        return ReissueETCCardInfo(
                tips= tips,
                branchAddress = branchAddress ?: throw Util.missingProperty("branchAddress",
                        "oa_address", reader),
                branchTelephone = branchTelephone
                        ?: throw Util.missingProperty("branchTelephone", "oa_fixed_phone",
                                reader),
                branchWorkTime = branchWorkTime
                        ?: throw Util.missingProperty("branchWorkTime", "oa_work_time",
                                reader),
                recipient= recipient,
                recipientPhone= recipientPhone,
                recipientAddress= recipientAddress,
                fee = fee ?: throw Util.missingProperty("fee", "ecl_fee", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ReissueETCCardInfo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Nullable fields are still named here; whether a null entry reaches the output depends on
        // the writer's serializeNulls setting.
        writer.name("tips")
        nullableStringAdapter.toJson(writer, value.tips)
        writer.name("oa_address")
        stringAdapter.toJson(writer, value.branchAddress)
        writer.name("oa_fixed_phone")
        stringAdapter.toJson(writer, value.branchTelephone)
        writer.name("oa_work_time")
        stringAdapter.toJson(writer, value.branchWorkTime)
        writer.name("ec_receive_name")
        nullableStringAdapter.toJson(writer, value.recipient)
        writer.name("ec_receive_phone")
        nullableStringAdapter.toJson(writer, value.recipientPhone)
        writer.name("ec_receive_address")
        nullableStringAdapter.toJson(writer, value.recipientAddress)
        writer.name("ecl_fee")
        intAdapter.toJson(writer, value.fee)
        writer.endObject()
    }
}
