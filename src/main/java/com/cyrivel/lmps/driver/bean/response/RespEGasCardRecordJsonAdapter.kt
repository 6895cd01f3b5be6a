package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Maps RespEGasCardRecord to and from a JSON object with five required fields. One shared String
 * adapter handles the four text fields, and an Int adapter handles the balance. fromJson collects
 * values into nullable locals, skips unknown names and accepts fields in any order. It then builds
 * the record, throwing if any field is absent. toJson writes all five fields in the declared
 * order.
 */
class RespEGasCardRecordJsonAdapter(moshi: Moshi): JsonAdapter<RespEGasCardRecord>() {
  /**
   * Indices 0–4 follow this list: card number, name, status name, type code, balance.
   */
  private val options =
      JsonReader.Options.of("gc_card_no", "name", "status_name", "type_code", "balance")

  /**
   * Reused for every String field; the "no" argument only labels the adapter.
   */
  private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "no")

  private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "balance")

  override fun toString(): String = "GeneratedJsonAdapter(RespEGasCardRecord)"

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): RespEGasCardRecord {
    reader.beginObject()
    var no: String? = null
    var name: String? = null
    var statusName: String? = null
    var typeCode: String? = null
    // Locals stay null until their name is seen, which is how missing fields are detected after
    // the loop.
    var balance: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          no = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("no", "gc_card_no", reader)
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("name", "name", reader)
        }
        2 -> {
          statusName = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("statusName", "status_name", reader)
        }
        3 -> {
          typeCode = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("typeCode", "type_code", reader)
        }
        4 -> {
          balance = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("balance", "balance", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both name and value keeps the reader aligned on the next entry.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing fields are checked in argument order. If both "gc_card_no" and "balance" are absent,
    // the error names "no".
    return RespEGasCardRecord(
        no = no ?: throw Util.missingProperty("no", "gc_card_no", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        statusName = statusName ?: throw Util.missingProperty("statusName", "status_name", reader),
        typeCode = typeCode ?: throw Util.missingProperty("typeCode", "type_code", reader),
        balance = balance ?: throw Util.missingProperty("balance", "balance", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value: RespEGasCardRecord?) {
    // Rejects a null value outright; a nullable write needs the adapter's nullSafe() wrapper.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("gc_card_no")
    stringAdapter.toJson(writer, value.no)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("status_name")
    stringAdapter.toJson(writer, value.statusName)
    writer.name("type_code")
    stringAdapter.toJson(writer, value.typeCode)
    writer.name("balance")
    intAdapter.toJson(writer, value.balance)
    writer.endObject()
  }
}
