/*
 * Converts ReissueGasCardInfo to and from a JSON object with Moshi, pairing wire keys such as
 * oa_address and gcl_fee with the constructor's properties. fromJson reads the object in one pass,
 * sends each known key through one of three shared delegate adapters, and holds the values in
 * locals. It checks the required values only after the object closes. toJson writes all eight keys
 * in the order options lists them.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReissueGasCardInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReissueGasCardInfo>() {

    /**
     * Each key's position here is the number selectName returns, so reordering this list without
     * renumbering the when branches would store values in the wrong properties.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("tips", "oa_address", "oa_fixed_phone", "oa_work_time", "gc_receive_name", "gc_receive_phone", "gc_receive_address", "gcl_fee")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "tips")

    /**
     * Used for the three oa_ fields; when it returns null for a JSON null, the caller throws
     * instead of storing it.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "branchAddress")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "fee")

    override fun toString(): String = "GeneratedJsonAdapter(ReissueGasCardInfo)"

    /**
     * Every local starts null, so after the loop null means the key never appeared; a repeated key
     * simply overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): ReissueGasCardInfo {
        var tips: String? = null
        var branchAddress: String? = null
        var branchTelephone: String? = null
        var branchWorkTime: String? = null
        var recipient: String? = null
        var recipientPhone: String? = null
        var recipientAddress: String? = null
        var fee: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching index in options, or -1 for a name it does not know
            // and leaves unread, which is why the -1 branch must skip both the name and its value.
            when (reader.selectName(options)) {
                0 -> tips = nullableStringAdapter.fromJson(reader)
                // An explicit null for a required field fails at once with unexpectedNull, naming
                // both the property and the JSON key; a key that is absent is caught only after
                // the loop.
                1 -> branchAddress = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("branchAddress", "oa_address", reader)
                2 -> branchTelephone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("branchTelephone", "oa_fixed_phone", reader)
                3 -> branchWorkTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("branchWorkTime", "oa_work_time", reader)
                4 -> recipient = nullableStringAdapter.fromJson(reader)
                5 -> recipientPhone = nullableStringAdapter.fromJson(reader)
                6 -> recipientAddress = nullableStringAdapter.fromJson(reader)
                7 -> fee = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fee", "gcl_fee", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"oa_address":"A","oa_fixed_phone":"P","oa_work_time":"W","gcl_fee":500}
        // leaves tips and the three recipient fields null and gives fee 500, while leaving out
        // gcl_fee throws missingProperty for fee.
        return ReissueGasCardInfo(
            tips = tips,
            branchAddress = branchAddress ?: throw Util.missingProperty("branchAddress", "oa_address", reader),
            branchTelephone = branchTelephone ?: throw Util.missingProperty("branchTelephone", "oa_fixed_phone", reader),
            branchWorkTime = branchWorkTime ?: throw Util.missingProperty("branchWorkTime", "oa_work_time", reader),
            recipient = recipient,
            recipientPhone = recipientPhone,
            recipientAddress = recipientAddress,
            fee = fee ?: throw Util.missingProperty("fee", "gcl_fee", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ReissueGasCardInfo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // The nullable keys are written too, so a round trip keeps the same key set.
        writer.beginObject()
        writer.name("tips")
        nullableStringAdapter.toJson(writer, value.tips)
        writer.name("oa_address")
        stringAdapter.toJson(writer, value.branchAddress)
        writer.name("oa_fixed_phone")
        stringAdapter.toJson(writer, value.branchTelephone)
        writer.name("oa_work_time")
        stringAdapter.toJson(writer, value.branchWorkTime)
        writer.name("gc_receive_name")
        nullableStringAdapter.toJson(writer, value.recipient)
        writer.name("gc_receive_phone")
        nullableStringAdapter.toJson(writer, value.recipientPhone)
        writer.name("gc_receive_address")
        nullableStringAdapter.toJson(writer, value.recipientAddress)
        writer.name("gcl_fee")
        intAdapter.toJson(writer, value.fee)
        writer.endObject()
    }
}
