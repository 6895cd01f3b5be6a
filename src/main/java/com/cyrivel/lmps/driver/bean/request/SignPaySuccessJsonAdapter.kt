/*
 * Reads and writes SignPaySuccess as a JSON object with one required string under order_uuid.
 * Unknown keys are skipped while reading, and the value must be a non-null string. Writing always
 * emits that single key.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SignPaySuccessJsonAdapter(moshi: Moshi): JsonAdapter<SignPaySuccess>() {
    private val options: JsonReader.Options = JsonReader.Options.of("order_uuid")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "orderUUID")


    override fun toString() = "GeneratedJsonAdapter(SignPaySuccess)"

    override fun fromJson(reader: JsonReader): SignPaySuccess {
        reader.beginObject()
    var orderUUID: String? = null
    while (reader.hasNext()) {
        when (reader.selectName(options)) {
            -1 -> {
                reader.skipName()
                reader.skipValue()
            }
            // An explicit null fails at once with unexpectedNull rather than reaching the
            // missing-property check.
            0 -> orderUUID = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("orderUUID", "order_uuid", reader)
        }
    }
    reader.endObject()
    // Ending the object with no order_uuid key, as in {}, throws missingProperty; if the key
    // repeats, the last value wins.
    return SignPaySuccess(
        orderUUID = orderUUID ?: throw Util.missingProperty("orderUUID", "order_uuid", reader)
 )
}

    override fun toJson(writer: JsonWriter, value: SignPaySuccess?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("order_uuid")
        stringAdapter.toJson(writer, value.orderUUID)
        writer.endObject()
    }
}
