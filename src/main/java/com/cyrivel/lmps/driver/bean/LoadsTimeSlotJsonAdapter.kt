/*
 * Converts LoadsTimeSlot to and from JSON with the keys sl_code, sl_name, start_hour and end_hour.
 * One String adapter serves both text fields and one Int adapter serves both hours. Reading starts
 * every local at the same defaults as the data class, so absent keys keep them, while toJson
 * always writes all four keys.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** GeneratedJsonAdapter for [LoadsTimeSlot] */
class LoadsTimeSlotJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LoadsTimeSlot>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sl_code",
      "sl_name",
      "start_hour",
      "end_hour")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "startHour")

  override fun toString(): String = "GeneratedJsonAdapter(LoadsTimeSlot)"

  override fun fromJson(reader: JsonReader): LoadsTimeSlot {
    // Example: {"sl_code":"A","start_hour":8} yields code A, an empty name, startHour 8 and
    // endHour 0.
    var code: String = ""
    var name: String = ""
    var startHour: Int = 0
    var endHour: Int = 0
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
            "sl_code", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
            "sl_name", reader)
        // An explicit null is rejected even though the field has a default; only a missing key
        // falls back to it.
        2 -> startHour = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startHour",
            "start_hour", reader)
        3 -> endHour = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endHour",
            "end_hour", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value of an unknown key, nested objects included.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LoadsTimeSlot(
        code = code,
        name = name,
        startHour = startHour,
        endHour = endHour
    )
  }

  override fun toJson(writer: JsonWriter, value: LoadsTimeSlot?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sl_code")
    stringAdapter.toJson(writer, value.code)
    writer.name("sl_name")
    stringAdapter.toJson(writer, value.name)
    writer.name("start_hour")
    intAdapter.toJson(writer, value.startHour)
    writer.name("end_hour")
    intAdapter.toJson(writer, value.endHour)
    writer.endObject()
  }
}
