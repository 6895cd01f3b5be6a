/*
 * Maps ServiceCharge to and from a JSON object with two required integer keys, below and fee. One
 * Int adapter serves both fields. fromJson collects each value into a nullable local, skips
 * unknown keys, and constructs the object after the object ends. chargeStr is a getter, not a
 * constructor parameter, so it is never written.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ServiceChargeJsonAdapter(moshi: Moshi) : JsonAdapter<ServiceCharge>() {
    private val options: JsonReader.Options = JsonReader.Options.of("below", "fee")
    /**
     * Int::class.java is the primitive int type; the adapter is shared by both fields.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "minFreeAmount")

    override fun fromJson(reader: JsonReader): ServiceCharge? {
        var minFreeAmount: Int? = null
        var charge: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null value throws rather than leaving minFreeAmount unset, so after the loop a
                // null local can only mean the key was absent.
                0 -> minFreeAmount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minFreeAmount",
                        "below", reader)
                1 -> charge = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("charge", "fee",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each missing key throws missingProperty naming it; for example, {"below":500} fails on
        // fee.
        return ServiceCharge(
                minFreeAmount = minFreeAmount ?: throw Util.missingProperty("minFreeAmount", "below",
                        reader),
                charge = charge ?: throw Util.missingProperty("charge", "fee", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ServiceCharge?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("below")
        // Both amounts are written as the stored integers, without the division by 100 that
        // chargeStr applies.
        intAdapter.toJson(writer, value.minFreeAmount)
        writer.name("fee")
        intAdapter.toJson(writer, value.charge)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ServiceCharge)"
    }
}
