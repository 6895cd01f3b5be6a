/*
 * Maps ReqCardBank to a one-key JSON object, card_no, reading it through the String adapter. Both
 * a missing key and a JSON null are rejected.
 */
package com.cyrivel.lmps.driver.bean.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReqCardBankJsonAdapter(moshi: Moshi) : JsonAdapter<ReqCardBank>() {
  private val options: JsonReader.Options = JsonReader.Options.of("card_no")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "card_no")

  override fun toString(): String = "GeneratedJsonAdapter(ReqCardBank)"

  override fun fromJson(reader: JsonReader): ReqCardBank {
    var cardNo: String? = null
    reader.beginObject()
    // Unknown keys are skipped along with their values, so extra fields in the input do not fail
    // parsing.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A repeated card_no key keeps the last value read.
        0 -> cardNo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("card_no",
            "card_no", reader)
      }
    }
    reader.endObject()
    // Both error helpers receive card_no twice because the Kotlin property and the JSON key share
    // that name.
    return ReqCardBank(
        card_no = cardNo ?: throw Util.missingProperty("card_no", "card_no", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ReqCardBank?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("card_no")
    stringAdapter.toJson(writer, value.card_no)
    writer.endObject()
  }
}
