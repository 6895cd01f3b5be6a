/*
 * Reads and writes the JSON object form of PaymentType, whose single key "payment_types" holds a
 * list of PaymentType.TypeX. Converting the list and its elements is left to the adapter that
 * Moshi resolves for that parameterized List type.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.io.IOException

/**
 * JSON adapter for [PaymentType].
 */
class PaymentTypeJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentType>() {
  private val options: JsonReader.Options = JsonReader.Options.of("payment_types")
  private val nullableListOfTypeXAdapter: JsonAdapter<List<PaymentType.TypeX>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PaymentType.TypeX::class.java), emptySet(),
               "paymentTypes")

  override fun toString(): String = "GeneratedJsonAdapter(PaymentType)"

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): PaymentType {
    reader.beginObject()
    var paymentTypes: List<PaymentType.TypeX>? = null
    while (reader.hasNext()) {
      // selectName gives the index of the matching name in options, or -1. An unrecognized key has
      // both its name and its value skipped, so extra fields are ignored.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown
          reader.skipName()
          reader.skipValue()
        }
        0 -> paymentTypes = nullableListOfTypeXAdapter.fromJson(reader)
      }
    }

    reader.endObject()
    // A JSON null and an absent key both leave paymentTypes null, and that null is passed to the
    // constructor unchanged.
    return PaymentType(
      paymentTypes)
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: PaymentType?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("payment_types")
    nullableListOfTypeXAdapter.toJson(writer, value.paymentTypes)
    writer.endObject()
  }
}
