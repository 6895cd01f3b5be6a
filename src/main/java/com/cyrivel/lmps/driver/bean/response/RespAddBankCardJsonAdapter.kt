/*
 * Reads and writes RespAddBankCard as a JSON object with one key, bank_card, and passes the nested
 * value to a BankCardSid adapter obtained from the Moshi instance. fromJson holds the value in a
 * nullable local while it scans the keys and requires it only after the object closes. toJson
 * writes the key unconditionally.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.cyrivel.lmps.driver.bean.BankCardSid

class RespAddBankCardJsonAdapter(moshi: Moshi) : JsonAdapter<RespAddBankCard>() {
  private val options: JsonReader.Options = JsonReader.Options.of("bank_card")
  private val bankCardSidAdapter: JsonAdapter<BankCardSid> = moshi.adapter(BankCardSid::class.java,
      emptySet(), "bankCard")

  override fun toString(): String = "GeneratedJsonAdapter(RespAddBankCard)"

  override fun fromJson(reader: JsonReader): RespAddBankCard {
    var bankCard: BankCardSid? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A present but null bank_card fails at once; an absent key fails later, at construction,
        // through missingProperty.
        0 -> bankCard = bankCardSidAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bankCard",
            "bank_card", reader)
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RespAddBankCard(
        bankCard = bankCard ?: throw Util.missingProperty("bankCard", "bank_card", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RespAddBankCard?) {
    // Null input is rejected here; callers that need null handling wrap this adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bank_card")
    bankCardSidAdapter.toJson(writer, value.bankCard)
    writer.endObject()
  }
}
