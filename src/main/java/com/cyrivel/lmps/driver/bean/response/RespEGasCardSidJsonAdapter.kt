package com.cyrivel.lmps.driver.bean.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Maps RespEGasCardSid to and from a JSON object with one required integer "gc_sid". fromJson
 * scans names, decoding "gc_sid" through Moshi's Int adapter and skipping the rest. It throws if
 * the value is JSON null or the name never appears. toJson writes the single field back.
 */
class RespEGasCardSidJsonAdapter(moshi: Moshi): JsonAdapter<RespEGasCardSid>() {
  private val options =
      JsonReader.Options.of("gc_sid")

  private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "sid")

  override fun toString(): String = "GeneratedJsonAdapter(RespEGasCardSid)"

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): RespEGasCardSid {
    reader.beginObject()
    var sid: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null fails here even though the local is nullable.
          sid = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sid", "gc_sid", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A null sid at this point means "gc_sid" was absent, which raises a missing-property error.
    return RespEGasCardSid(
        sid = sid ?: throw Util.missingProperty("sid", "gc_sid", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value: RespEGasCardSid?) {
    // Null input is refused; nullSafe() must wrap this adapter to write nulls.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("gc_sid")
    intAdapter.toJson(writer, value.sid)
    writer.endObject()
  }
}
