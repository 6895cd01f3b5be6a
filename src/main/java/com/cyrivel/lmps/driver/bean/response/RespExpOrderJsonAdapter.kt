/*
 * Reads and writes RespExpOrder as a JSON object with keys "iao_amount" and "iao_uuid", using
 * Moshi's int and String adapters. fromJson gathers both values into nullable locals, whatever
 * order the keys come in, and then requires both to be present.
 */
package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RespExpOrderJsonAdapter(moshi: Moshi) : JsonAdapter<RespExpOrder>() {
  /**
   * selectName returns 0 for "iao_amount", 1 for "iao_uuid" and -1 for anything else, which
   * matches the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("iao_amount", "iao_uuid")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "iaoAmount")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "iaoUuid")

  override fun toString(): String = "GeneratedJsonAdapter(RespExpOrder)"

  override fun fromJson(reader: JsonReader): RespExpOrder {
    var iaoAmount: Int? = null
    var iaoUuid: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null fails here instead of defaulting to 0.
        0 -> iaoAmount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iaoAmount",
            "iao_amount", reader)

        1 -> iaoUuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iaoUuid",
            "iao_uuid", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unknown key is skipped together with its value, so extra fields do not break
          // parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both checks run after endObject. For example, {"iao_amount":5} fails on the missing
    // iao_uuid, while the two keys in either order succeed.
    return RespExpOrder(
        iaoAmount = iaoAmount ?: throw Util.missingProperty("iaoAmount", "iao_amount", reader),
        iaoUuid = iaoUuid ?: throw Util.missingProperty("iaoUuid", "iao_uuid", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RespExpOrder?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The amount is always written first and the uuid second, whatever order they were read in.
    writer.beginObject()
    writer.name("iao_amount")
    intAdapter.toJson(writer, value.iaoAmount)
    writer.name("iao_uuid")
    stringAdapter.toJson(writer, value.iaoUuid)
    writer.endObject()
  }
}
