/*
 * Reads and writes AgencyFundInfo through the keys current_proess and dd_actual_fee, plus an extra
 * actualAmountD key that carries the yuan amount. fromJson collects all three values, constructs
 * the object from the two required integers, and then applies the yuan value through the
 * actualAmountD setter. toJson emits all three keys, so its output holds both the fen integer and
 * its yuan form, for example dd_actual_fee 1234 with actualAmountD 12.34. intAdapter serves both
 * integer fields, and doubleAdapter serves only the yuan field.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * AgencyFundInfo 的 JSON 适配器
 */
class AgencyFundInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AgencyFundInfo>() {
    /**
     * Listing actualAmountD lets this adapter read back what toJson writes. The order of the names
     * fixes the when branch numbers.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("current_proess", "dd_actual_fee", "actualAmountD")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "progress")
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "actualAmountD")

    override fun fromJson(reader: JsonReader): AgencyFundInfo {
        var progress: Int? = null
        var actualAmount: Int? = null
        var actualAmountD: Double? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped, and for a repeated key the last value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null on any of the three keys throws at once; a missing current_proess or
                // dd_actual_fee throws only after endObject.
                0 -> progress =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "progress",
                        "current_proess", reader
                    )
                1 -> actualAmount =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "actualAmount",
                        "dd_actual_fee", reader
                    )
                2 -> actualAmountD =
                    doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "actualAmountD",
                        "actualAmountD", reader
                    )
            }
        }
        reader.endObject()
        // progress and actualAmount must be present, but actualAmountD is optional. When it is
        // absent, the getter's own value is written back through the setter, which keeps the fen
        // amount: 1234 reads as 12.34 and rounds back to 1234.
        val result = AgencyFundInfo(
            progress = progress ?: throw Util.missingProperty(
                "progress",
                "current_proess", reader
            ),
            actualAmount = actualAmount ?: throw Util.missingProperty(
                "actualAmount",
                "dd_actual_fee", reader
            )
        )
        // This runs after construction, so a present actualAmountD overrides dd_actual_fee. For
        // example, {"dd_actual_fee":100,"actualAmountD":2.5} ends with actualAmount set from
        // 250.0.roundToInt().
        result.actualAmountD = actualAmountD ?: result.actualAmountD
        return result
    }

    override fun toJson(writer: JsonWriter, value: AgencyFundInfo?) {
        // A null value throws instead of writing JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("current_proess")
        intAdapter.toJson(writer, value.progress)
        writer.name("dd_actual_fee")
        intAdapter.toJson(writer, value.actualAmount)
        // fromJson applies this key after construction, whatever the key order, so reading this
        // output back gives the actualAmount it was derived from.
        writer.name("actualAmountD")
        doubleAdapter.toJson(writer, value.actualAmountD)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AgencyFundInfo)"
}
