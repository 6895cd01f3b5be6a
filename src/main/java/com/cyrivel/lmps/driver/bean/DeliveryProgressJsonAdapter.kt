/*
 * Converts DeliveryProgress to and from JSON objects with Moshi, mapping the keys show_pay,
 * show_receipt_or_delegated and current_proess onto its three properties. fromJson reads keys in
 * any order into nullable locals, skips unknown keys, and throws if any of the three is null or
 * absent. toJson writes all three keys in a fixed order.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeliveryProgressJsonAdapter(moshi: Moshi) : JsonAdapter<DeliveryProgress>() {

    /**
     * selectName returns the index in this list, so 0, 1 and 2 here must line up with the when
     * branches in fromJson, or values land in the wrong fields.
     */
    private val options = JsonReader.Options.of("show_pay", "show_receipt_or_delegated",
            "current_proess")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi
            .adapter(Boolean::class.java, emptySet(), "isContainPay")

    private val intAdapter: JsonAdapter<Int> = moshi
            .adapter(Int::class.java, emptySet(), "currentProgress")

    override fun toString(): String = "GeneratedJsonAdapter(DeliveryProgress)"

    override fun fromJson(reader: JsonReader): DeliveryProgress? {
        var isContainPay: Boolean? = null
        var isContainReceipt: Boolean? = null
        var currentProgress: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice in the object, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                // A JSON null throws here rather than defaulting to false, since the property is
                // non-null.
                0 -> isContainPay = booleanAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("isContainPay", "show_pay", reader)
                1 -> isContainReceipt = booleanAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("isContainReceipt", "show_receipt_or_delegated", reader)
                2 -> currentProgress = intAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("currentProgress", "current_proess", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run after endObject, so the whole object has been consumed first. A key
        // that never appeared leaves its local null and fails here.
        if (isContainPay == null) {
            throw Util.missingProperty("isContainPay", "show_pay", reader)
        }
        if (isContainReceipt == null) {
            throw Util
                    .missingProperty("isContainReceipt", "show_receipt_or_delegated", reader)
        }
        if (currentProgress == null) {
            throw Util.missingProperty("currentProgress", "current_proess", reader)
        }
        return DeliveryProgress(
                isContainPay = isContainPay,
                isContainReceipt = isContainReceipt,
                currentProgress = currentProgress)
    }

    override fun toJson(writer: JsonWriter, value: DeliveryProgress?) {
        // The parameter is nullable to fit the JsonAdapter signature, but this adapter rejects
        // null and leaves null handling to nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("show_pay")
        booleanAdapter.toJson(writer, value.isContainPay)
        writer.name("show_receipt_or_delegated")
        booleanAdapter.toJson(writer, value.isContainReceipt)
        writer.name("current_proess")
        intAdapter.toJson(writer, value.currentProgress)
        writer.endObject()
    }
}
