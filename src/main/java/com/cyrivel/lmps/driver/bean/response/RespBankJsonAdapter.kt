/*
 * Reads and writes RespBank as a JSON object with an optional "bank" key. A Bank adapter from
 * Moshi handles the nested value. Because the property is nullable, fromJson has no null or
 * missing-key checks. Unknown keys are skipped.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.cyrivel.lmps.driver.bean.Bank

class RespBankJsonAdapter(moshi: Moshi) : JsonAdapter<RespBank>() {
  private val options: JsonReader.Options = JsonReader.Options.of("bank")

  private val nullableBankAdapter: JsonAdapter<Bank?> = moshi.adapter(Bank::class.java, kotlin.collections.emptySet(), "bank")

  override fun fromJson(reader: JsonReader): RespBank {
    reader.beginObject()
    var bank: Bank? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null is stored as null here instead of throwing.
        0 -> bank = nullableBankAdapter.fromJson(reader)
        else -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With no missingProperty check, {} and {"bank": null} both yield RespBank(bank = null).
    return RespBank(
        bank = bank
    )
  }

  override fun toJson(writer: JsonWriter, value: RespBank?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bank")
    // The key "bank" is written even when value.bank is null, and the null is passed on to the
    // nullable adapter.
    nullableBankAdapter.toJson(writer, value.bank)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(RespBank)"
}
