/*
 * Reads and writes RespInvoiceExp as a JSON object holding one iec_cost number, passing the number
 * itself to Moshi's Int adapter. fromJson collects the value while walking the object and builds
 * the instance only after endObject.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A JsonAdapter for [RespInvoiceExp] with Moshi.
 */
class RespInvoiceExpJsonAdapter(moshi: Moshi) : JsonAdapter<RespInvoiceExp>() {
  private val options: JsonReader.Options = JsonReader.Options.of("iec_cost")
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "iecCost")

  override fun toString(): String = "GeneratedJsonAdapter(RespInvoiceExp)"

  override fun fromJson(reader: JsonReader): RespInvoiceExp {
    var iecCost: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for iec_cost and -1 for any other key, whose name and value are
      // skipped; a repeated key keeps its last value.
      when (reader.selectName(options)) {
        0 -> iecCost = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iecCost",
            "iec_cost", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key throws missingProperty here, while an explicit null already threw
    // unexpectedNull above.
    return RespInvoiceExp(
        iecCost = iecCost ?: throw Util.missingProperty("iecCost", "iec_cost", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RespInvoiceExp?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("iec_cost")
    intAdapter.toJson(writer, value.iecCost)
    writer.endObject()
  }
}
