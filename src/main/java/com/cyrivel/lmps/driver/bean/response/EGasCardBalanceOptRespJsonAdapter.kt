/*
 * Reads and writes EGasCardBalanceOptResp as a JSON object with snake_case keys. All seven
 * properties are required. A JSON null fails at once, while an absent key fails only after the
 * object ends. Unknown keys are skipped. One string adapter serves title, icon_url and
 * description, and one int adapter serves amount and balance.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

class EGasCardBalanceOptRespJsonAdapter(moshi: Moshi) : JsonAdapter<EGasCardBalanceOptResp>() {
  /**
   * The order of these names fixes the indexes 0 to 6 that fromJson switches on, so a name added
   * or moved here needs its branch moved too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "amount", "is_add",
      "icon_url", "description", "trade_time", "balance")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "amount")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isAdd")

  /**
   * Moshi has no built-in adapter for java.util.Date, so the Moshi instance passed in must supply
   * one, or this lookup fails when the adapter is built.
   */
  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "tradeTime")

  override fun toString(): String = "GeneratedJsonAdapter(EGasCardBalanceOptResp)"

  /**
   * Each property starts as a nullable local so that a key never seen can be told apart from one
   * that was read. If a key repeats, the last value is kept.
   */
  override fun fromJson(reader: JsonReader): EGasCardBalanceOptResp {
    reader.beginObject()
    var title: String? = null
    var amount: Int? = null
    var isAdd: Boolean? = null
    var iconUrl: String? = null
    var description: String? = null
    var tradeTime: Date? = null
    var balance: Int? = null
    while(reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null is rejected at the field it appears on. The error names both the Kotlin
        // property and the JSON key, for example isAdd and is_add.
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
        1 -> amount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount", reader)
        2 -> isAdd = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isAdd", "is_add", reader)
        3 -> iconUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iconUrl", "icon_url", reader)
        4 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
            "description", reader)
        5 -> tradeTime = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tradeTime", "trade_time", reader)
        6 -> balance = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("balance", "balance", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also skips nested objects and arrays whole, so extra server fields do not
          // disturb reading.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked in parameter order, so if both title and amount are absent, the
    // error names title.
    return EGasCardBalanceOptResp(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
        isAdd = isAdd ?: throw Util.missingProperty("isAdd", "is_add", reader),
        iconUrl = iconUrl ?: throw Util.missingProperty("iconUrl", "icon_url", reader),
        description = description ?: throw Util.missingProperty("description", "description", reader),
        tradeTime = tradeTime ?: throw Util.missingProperty("tradeTime", "trade_time", reader),
        balance = balance ?: throw Util.missingProperty("balance", "balance", reader)
    )
  }

  /**
   * Writing a null value throws. Use nullSafe() for nullable output.
   */
  override fun toJson(writer: JsonWriter, value: EGasCardBalanceOptResp?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("amount")
    intAdapter.toJson(writer, value.amount)
    writer.name("is_add")
    booleanAdapter.toJson(writer, value.isAdd)
    writer.name("icon_url")
    stringAdapter.toJson(writer, value.iconUrl)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("trade_time")
    // The same Date adapter handles reading and writing, so trade_time round-trips in one format.
    dateAdapter.toJson(writer, value.tradeTime)
    writer.name("balance")
    intAdapter.toJson(writer, value.balance)
    writer.endObject()
  }
}
